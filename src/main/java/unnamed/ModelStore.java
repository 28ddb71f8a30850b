package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The models of one StoreOwner by key (≈ ViewModelStore).
 */
public final class ModelStore {
    // Weak keys: a store goes with its owner.
    static final Map<StoreOwner, ModelStore> byOwner = new WeakHashMap<>();
    /**
     * One model per key. Putting a key again replaces the old model in the map.
     */
    public final HashMap<String, StoredModel> models = new HashMap<>();
}
