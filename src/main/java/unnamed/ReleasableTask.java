package unnamed;

/**
 * A task slot of a serial executor: release() lets the next task run.
 */
public interface ReleasableTask {
    /**
     * Until this is called, later tasks of the executor wait.
     */
    void release();
}
