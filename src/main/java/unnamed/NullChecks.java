package unnamed;

/** The null checks of Checks, with checkResult and checkValue for expression values. */
public final class NullChecks extends Checks {

    /**
     * Both names make the same call with the same arguments.
     */
    public static void checkResult(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void checkValue(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }
}
