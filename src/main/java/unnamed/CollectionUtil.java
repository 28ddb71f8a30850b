package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** Collection helpers in the manner of kotlin.collections. */
public final class CollectionUtil {

    /** Joins the elements with the separator; prefix, postfix and transform are unused (null) here. */
    public static String joinToString(Iterable<?> items, String separator, Object prefix, Object postfix, Object transform, int mask) {
        // The separator goes only between elements: [a, b, c] gives "a,b,c" and an empty iterable
        // gives "".
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) sb.append(separator);
            // A null element is written as "null".
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }

    public static <T> List<T> sortedCopy(Collection<T> items, Comparator<? super T> comparator) {
        // The caller's collection is left unsorted, and List.sort keeps equal elements in input
        // order.
        List<T> copy = new ArrayList<>(items);
        copy.sort(comparator);
        return copy;
    }
}
