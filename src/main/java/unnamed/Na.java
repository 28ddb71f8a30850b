package unnamed;

/** d0 is DateUtils.trim, W is DateUtils.contains. */
public final class Na extends DateUtils {

    public static CharSequence d0(String s) {
        return trim(s);
    }

    public static boolean W(String s, String other, boolean ignoreCase) {
        return contains(s, other, ignoreCase);
    }
}
