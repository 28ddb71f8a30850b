package unnamed;

/**
 * Undoes a registration.
 */
public interface CancelHandle {
    /**
     * Takes no arguments, so a handle must hold whatever it needs to undo.
     */
    void cancel();
}
