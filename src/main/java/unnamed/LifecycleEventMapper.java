/*
 * Maps a lifecycle state to an event by ordinal: 1 gives ON_CREATE, 2 gives ON_START, 3 gives
 * ON_RESUME, and any other ordinal gives null.
 */
package unnamed;

public final class LifecycleEventMapper {

    public static LifecycleEvent toLifecycleEvent(LifecycleState state) {
        Checks.checkParameter("state", state);
        switch (state.ordinal()) {
            case 1:
                return LifecycleEvent.ON_CREATE;
            case 2:
                return LifecycleEvent.ON_START;
            case 3:
                return LifecycleEvent.ON_RESUME;
            default:
                return null;
        }
    }
}
