package unnamed;

/**
 * A model kept in a ModelStore (≈ ViewModel). clear() is called when the store drops it.
 */
public class StoredModel {
    /**
     * Does nothing here; subclasses override it to release what they hold.
     */
    public void clear() {
    }
}
