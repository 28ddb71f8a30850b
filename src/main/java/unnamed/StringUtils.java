package unnamed;

/** String helpers in the manner of kotlin.text. */
public class StringUtils {

    /**
     * Replaces every occurrence, matched literally, not as a regular expression.
     */
    public static String replace(String s, String oldValue, String newValue) {
        return s.replace(oldValue, newValue);
    }

    /**
     * Whitespace-only text counts as blank; a null string throws.
     */
    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }
}
