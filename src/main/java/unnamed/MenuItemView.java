package unnamed;

/**
 * A menu row view that shows the item it is bound to.
 */
public interface MenuItemView {
    void bind(MenuEntry item);
}
