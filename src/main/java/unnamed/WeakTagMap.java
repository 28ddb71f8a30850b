/*
 * Shares one synchronized WeakHashMap; an entry disappears once its key is otherwise unreachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakTagMap {
    public static final Map cache;

    static {
        Map c;
        c = Collections.synchronizedMap(new WeakHashMap());
        cache = c;
    }
}
