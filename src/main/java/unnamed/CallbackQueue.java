package unnamed;

import java.util.ArrayDeque;

/**
 * The back-pressed callbacks of a dispatcher, newest last.
 */
public class CallbackQueue extends ArrayDeque<ListenerRegistry> {
}
