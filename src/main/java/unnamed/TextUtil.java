package unnamed;

/** StringUtils.isBlank under the name UiRunnable uses. */
public final class TextUtil {

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }
}
