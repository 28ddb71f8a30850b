package unnamed;

/** A pair of values (a label and its colour, value or key), read by field and cast by the caller. */
public final class LabelColor {
    public final Object first;
    public final Object second;

    /**
     * Neither value is checked, so either may be null; callers cast by what they stored.
     */
    public LabelColor(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
