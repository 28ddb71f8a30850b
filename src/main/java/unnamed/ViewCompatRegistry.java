package unnamed;

import java.util.WeakHashMap;

/** Per-view state kept weakly by view (read once by InsetsCompat, otherwise unused). */
public final class ViewCompatRegistry {
    /**
     * Entries vanish once their view is collected, since WeakHashMap keys are weak.
     */
    public static final WeakHashMap viewMap = new WeakHashMap();
}
