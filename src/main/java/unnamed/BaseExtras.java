package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extras handed to a model factory, by key (≈ CreationExtras). Kotlin reads mMap as map.
 */
public class BaseExtras {
    /**
     * LinkedHashMap keeps insertion order. getMap returns this same map, so writes through it
     * change mMap.
     */
    public final Map<Object, Object> mMap = new LinkedHashMap<>();

    public Map<Object, Object> getMap() {
        return mMap;
    }
}
