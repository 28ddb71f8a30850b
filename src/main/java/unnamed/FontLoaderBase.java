package unnamed;

/** The typeface loader below 28; LocalizedStrings holds the shared body. */
public class FontLoaderBase extends LocalizedStrings {
}
