package unnamed;

/** The result of a font family fetch: the status (0 = ok) and the fonts (FontEntry[]). */
public final class DialogBuilder {
    public final int resultCode;
    /**
     * Null when the fetch returned no font list.
     */
    public final Object entries;

    public DialogBuilder(int resultCode, FontEntry[] entries) {
        this.resultCode = resultCode;
        this.entries = entries;
    }
}
