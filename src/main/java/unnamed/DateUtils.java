package unnamed;

/** Text helpers for server values: trimming, containment and "yyyy-MM-ddTHH:mm" times shown with a space. */
public class DateUtils {

    public static CharSequence trim(String s) {
        return s.trim();
    }

    public static boolean contains(String s, String other, boolean ignoreCase) {
        // Both sides are lower-cased with the default locale before comparing.
        return ignoreCase ? s.toLowerCase().contains(other.toLowerCase()) : s.contains(other);
    }

    public static String formatTime(String s) {
        // Every "T" in the string is replaced, not only the first.
        return s.replace("T", " ");
    }
}
