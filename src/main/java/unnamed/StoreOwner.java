package unnamed;

/**
 * An owner of kept models (≈ ViewModelStoreOwner). An activity only declares that it implements
 * it.
 */
public interface StoreOwner {
    // One store per owner, made on first use.
    default ModelStore store() {
        // Later calls return the same store for as long as byOwner keeps this owner.
        return ModelStore.byOwner.computeIfAbsent(this, owner -> new ModelStore());
    }
}
