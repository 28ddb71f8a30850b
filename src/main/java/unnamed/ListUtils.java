package unnamed;

import java.util.Arrays;
import java.util.List;

/** Fixed lists of the given elements, in order. */
public class ListUtils {

    public static <T> List<T> asList(T[] elements) {
        return listOf(elements);
    }

    /**
     * The list has a fixed size and is backed by the array, so add throws and writes to the array
     * show through.
     */
    public static <T> List<T> listOf(T[] elements) {
        return Arrays.asList(elements);
    }
}
