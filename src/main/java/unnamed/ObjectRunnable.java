package unnamed;

import android.graphics.Typeface;
import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Kind 3: stops the activity of token (first) on the activity thread (second) during a
 * recreation. Kind 4: gives the typeface (second) to the consumer of a ContentInfoHolder (first).
 */
public final class ObjectRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public ObjectRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        // Kind 4 needs no reflection. Every other kind takes the stop path.
        if (kind == 4) {
            ((ContentInfoHolder) first).consumer.applyTypeface((Typeface) second);
            return;
        }
        try {
            // The method is found by name and signature. If it is absent or differs on a release,
            // control lands in the catch.
            Method stop = second.getClass().getDeclaredMethod("performStopActivity", IBinder.class, boolean.class, String.class);
            stop.setAccessible(true);
            // The activity token is the first argument, and false and the reason string follow.
            stop.invoke(second, first, false, "AppCompat recreation");
        } catch (Throwable ignored) {
            // The hidden method is missing on this release; the activity stops as usual.
        }
    }
}
