package unnamed;

/** Trace flags (read around the emoji trace sections, otherwise unused). */
public final class TraceSupport {
    public static int flags;
}
