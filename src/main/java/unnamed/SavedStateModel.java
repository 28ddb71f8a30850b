package unnamed;

/**
 * The model that keeps saved state, one per store.
 */
public class SavedStateModel extends StoredModel {
}
