package unnamed;

/**
 * Lifecycle states in order. LifecycleEventMapper reads CREATED, STARTED and RESUMED by their
 * ordinals 1 to 3.
 */
public enum LifecycleState {
    /**
     * Keep this order, since a new constant before RESUMED shifts ordinals 1 to 3.
     */
    INITIALIZED, CREATED, STARTED, RESUMED
}
