package unnamed;

/**
 * Says how to make a model of modelClass: factory.create(extras). The no-arg one makes the
 * saved-state model, and is its own factory.
 */
public final class ModelInitializer {
    public final Class<?> modelClass = SavedStateModel.class;
    public final ModelInitializer factory = this;

    /**
     * extras is ignored; each call makes a new SavedStateModel.
     */
    public Object create(BaseExtras extras) {
        return new SavedStateModel();
    }
}
