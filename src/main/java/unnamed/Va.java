package unnamed;

/** S is StringUtils.isBlank. */
public final class Va extends StringUtils {

    public static boolean S(String s) {
        return isBlank(s);
    }
}
