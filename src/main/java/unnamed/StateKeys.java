package unnamed;

/**
 * Keys of the saved-state entries in BaseExtras.
 */
public final class StateKeys {
    /**
     * Plain Object keys match only by identity, so lookups must use these exact fields.
     */
    public static final Object registryOwnerKey = new Object(), storeOwnerKey = new Object(), defaultArgsKey = new Object();
}
