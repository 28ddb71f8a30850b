package unnamed;

/** The null checks of Checks under short names: i = expression value, j = parameter, W = lateinit, g = value. */
public class S6 extends Checks {

    public static void i(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void j(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void W(String property) {
        throwUninitialized(property);
    }

    public static void g(Object value) {
        checkNotNull(value);
    }
}
