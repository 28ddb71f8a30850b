package unnamed;

import java.util.List;

/** f0 is ListUtils.listOf. */
public final class s3 extends ListUtils {

    public static <T> List<T> f0(T[] elements) {
        return listOf(elements);
    }
}
