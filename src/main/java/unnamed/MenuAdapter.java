/*
 * List adapter over an ItemMenu's items that hides the menu's expandedItem. syncCheckedIndex
 * stores that item's position in the prepared list in skipIndex, or -1 when there is none.
 * getCount then drops one entry, and getItem shifts positions past the hidden one. includeHidden
 * selects the prepared list or visibleItems(). notifyDataSetChanged re-syncs skipIndex before
 * notifying, so count and lookups stay consistent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

/**
 * Adapter used to populate a menu with menu items.
 */
public final class MenuAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ItemMenu menu;
    public final int itemLayout;
    public final boolean includeHidden;
    /**
     * -1 means no entry is hidden; any other value is the position of the menu's expandedItem
     * among the prepared items.
     */
    public int skipIndex = -1;
    public boolean forceShowIcon;

    public MenuAdapter(ItemMenu menu, LayoutInflater inflater, boolean m, int mobile) {
        this.includeHidden = m;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayout = mobile;
        // Synced at construction so that getCount and getItem see a valid skipIndex from their
        // first call.
        this.syncCheckedIndex();
    }

    public final void syncCheckedIndex() {
        MenuEntry item = this.menu.expandedItem;
        if (item != null) {
            this.menu.prepareItems();
            ArrayList<?> items = this.menu.preparedItems;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // The match is by identity. When expandedItem is null or not found, the method
                // falls through to -1.
                if ((MenuEntry) items.get(i) == item) {
                    skipIndex = i;
                    return;
                }
            }
        }
        skipIndex = -1;
    }

    @Override
    public final MenuEntry getItem(int index) {
        ArrayList<?> items;
        if (includeHidden) {
            ItemMenu itemMenu = menu;
            itemMenu.prepareItems();
            items = itemMenu.preparedItems;
        } else
            items = menu.visibleItems();
        int newIndex = this.skipIndex;
        // Positions at or past the hidden entry shift up by one. With skipIndex 2, positions 0 and
        // 1 map to items 0 and 1, and position 2 maps to item 3.
        if (newIndex >= 0 && index >= newIndex)
            index++;
        return (MenuEntry) items.get(index);
    }

    @Override
    public final int getCount() {
        ArrayList<?> items;
        if (includeHidden) {
            ItemMenu menu = this.menu;
            menu.prepareItems();
            items = menu.preparedItems;
        } else
            items = menu.visibleItems();
        if (skipIndex < 0)
            return items.size();
        return items.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View verificationModeView = convertView;
        // A given convertView is reused; otherwise itemLayout is inflated without attaching it,
        // since the list view attaches it.
        if (convertView == null)
            verificationModeView = inflater.inflate(this.itemLayout, parent, false);
        int groupId = getItem(position).groupId;
        // The first position compares its group with itself, so it never gets a divider. Later
        // positions get one only when dividers are enabled and the group differs from the previous
        // position's.
        int previousGroupId = groupId;
        if (position - 1 >= 0)
            previousGroupId = getItem(position - 1).groupId;
        ((ListMenuItemView) verificationModeView).setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != previousGroupId);
        MenuItemView itemView = (MenuItemView) verificationModeView;
        if (this.forceShowIcon)
            ((ListMenuItemView) verificationModeView).setForceShowIcon(true);
        itemView.bind(this.getItem(position));
        return verificationModeView;
    }

    @Override
    public final void notifyDataSetChanged() {
        syncCheckedIndex();
        super.notifyDataSetChanged();
    }
}
