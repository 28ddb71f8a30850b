package unnamed;

/** The typeface loader on API 28; LocalizedStrings holds the shared body. */
public class FontLoaderApi28 extends FontLoaderBase {
}
