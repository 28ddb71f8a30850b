package unnamed;

import java.util.ArrayList;

/**
 * A menu's items (≈ MenuBuilder). prepareItems fills preparedItems with the items the list shows.
 */
public class ItemMenu {
    public final ArrayList<MenuEntry> items = new ArrayList<>();
    public final ArrayList<MenuEntry> preparedItems = new ArrayList<>();
    public MenuEntry expandedItem;
    public boolean groupDividerEnabled;

    public void prepareItems() {
        preparedItems.clear();
        preparedItems.addAll(items);
    }

    public ArrayList<MenuEntry> visibleItems() {
        return items;
    }

    public boolean isGroupDividerEnabled() {
        return groupDividerEnabled;
    }
}
