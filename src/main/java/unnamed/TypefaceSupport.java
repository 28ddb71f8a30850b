package unnamed;

/** The SDK-specific typeface loader, as TypefaceLoader chose it. */
public final class TypefaceSupport {
    /**
     * Copied once at class load; later changes to loaderImpl do not reach it.
     */
    public static final LocalizedStrings impl = TypefaceLoader.loaderImpl;
}
