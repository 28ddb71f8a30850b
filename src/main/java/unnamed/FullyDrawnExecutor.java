package unnamed;

/**
 * Holds the runnable to run once the activity is fully drawn.
 */
public class FullyDrawnExecutor {
    /**
     * Starts null and is set by the caller.
     */
    public Runnable pendingRunnable;
}
