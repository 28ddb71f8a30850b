package unnamed;

/** StringUtils under the name UiRunnable uses. */
public final class TextUtil extends StringUtils {
}
