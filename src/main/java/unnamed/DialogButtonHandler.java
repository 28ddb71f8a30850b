package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler for an alert dialog's button messages; it holds the dialog weakly.
 */
public final class DialogButtonHandler extends Handler {
    /**
     * A weak reference lets the dialog be collected while messages are still queued.
     */
    public WeakReference dialogReference;

    public DialogButtonHandler() {
        super(Looper.getMainLooper());
    }
}
