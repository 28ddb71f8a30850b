package unnamed;

/**
 * Extras with no entries.
 */
public final class EmptyExtras extends BaseExtras {
    /**
     * One shared instance is enough, since there are no entries to differ.
     */
    public static final EmptyExtras instance = new EmptyExtras();
}
