package unnamed;

/** The typeface loader on API 29 and up; LocalizedStrings holds the shared body. */
public class FontLoaderApi29 extends FontLoaderApi28 {
}
