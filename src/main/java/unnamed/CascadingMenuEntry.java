package unnamed;

/**
 * One open menu of a CascadingPopup.
 */
public class CascadingMenuEntry {
    /**
     * final, so an entry always refers to one window. Another window needs a new entry.
     */
    public final MenuWindow window;

    public CascadingMenuEntry(MenuWindow window) {
        this.window = window;
    }
}
