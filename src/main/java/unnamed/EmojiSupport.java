package unnamed;

/** Emoji support for the process: instance stays null until an app sets it. */
public class EmojiSupport {
    public static EmojiSupport instance;
    public final LoaderState metadataLoader;

    public EmojiSupport(LoaderState metadataLoader) {
        this.metadataLoader = metadataLoader;
    }

    /**
     * Returns null until instance is set, so callers must check.
     */
    public static EmojiSupport get() {
        return instance;
    }

    // The outcome goes to a plain Checks, which keeps nothing: the text keeps the system's emoji.
    public void load() {
        metadataLoader.load(new Checks());
    }
}
