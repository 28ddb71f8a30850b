package unnamed;

/** A function object with no arguments; UiRunnable kind 8 runs it. */
public interface ResultSupplier {
    /**
     * Runs with no arguments each time it is called; the result is returned untyped.
     */
    Object get();
}
