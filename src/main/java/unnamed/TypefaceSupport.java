package unnamed;

/** The SDK-specific typeface loader, as FontLoader2 chose it. */
public final class TypefaceSupport {
    public static final LocalizedStrings impl = FontLoader2.loaderImpl;
}
