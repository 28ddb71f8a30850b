package unnamed;

/**
 * Lifecycle events, named as in androidx Lifecycle.Event.
 */
public enum LifecycleEvent {
    /**
     * Only these five events exist; ON_DESTROY and ON_ANY are absent.
     */
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP
}
