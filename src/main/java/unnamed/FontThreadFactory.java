package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the font fetch threads, with the given name and thread priority. */
public final class FontThreadFactory implements ThreadFactory {
    public String name;
    public int priority;

    @Override
    public Thread newThread(Runnable runnable) {
        // name and priority must be set before the first thread is made.
        return new PriorityThread(runnable, name, priority);
    }
}
