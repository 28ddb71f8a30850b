package unnamed;

/** S gives a hash map's initial capacity for the expected number of entries. */
public final class Z7 {

    public static int S(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }
}
