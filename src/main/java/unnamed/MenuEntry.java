package unnamed;

/**
 * One item of an ItemMenu. Rows of different groups are separated by a divider.
 */
public class MenuEntry {
    /**
     * A change of groupId between adjacent rows marks a group boundary.
     */
    public int groupId;
}
