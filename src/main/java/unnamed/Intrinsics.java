package unnamed;

/** The null checks of S6 (i, j, W), plus a = equality. */
public final class Intrinsics extends S6 {

    public static boolean a(Object first, Object second) {
        return areEqual(first, second);
    }
}
