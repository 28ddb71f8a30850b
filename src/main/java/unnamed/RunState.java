/*
 * Holds one shared atomic flag, initially false, that threads can read and set without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RunState {
    public static final AtomicBoolean running = new AtomicBoolean(false);
}
