package unnamed;

/** The typeface loader on API 29 and up; LocalizedStrings holds the shared body. */
public class FontLoaderApi2901 extends FontLoaderApi28 {
}
