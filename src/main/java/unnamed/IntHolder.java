package unnamed;

/** A mutable int shared with a listener. */
public final class IntHolder {
    /**
     * A plain field, not volatile, so a write on another thread has no visibility guarantee.
     */
    public int value;
}
