package unnamed;

import java.util.ArrayList;

/**
 * A menu's items (≈ MenuBuilder). It has no action items, so every item is prepared and visible.
 */
public class ItemMenu {
    public final ArrayList<MenuEntry> preparedItems = new ArrayList<>();
    public MenuEntry expandedItem;

    /**
     * Empty, because the items already sit in preparedItems, which visibleItems returns as is.
     */
    public void prepareItems() {
    }

    public ArrayList<MenuEntry> visibleItems() {
        return preparedItems;
    }

    public boolean isGroupDividerEnabled() {
        return false;
    }
}
