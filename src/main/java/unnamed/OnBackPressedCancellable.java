package unnamed;

import android.os.Build;

/**
 * Handle used to cancel a registered back-pressed callback.
 */
public final class OnBackPressedCancellable implements CancelHandle {

    public final androidx.activity.a dispatcher;
    public final ListenerRegistry callback;

    public OnBackPressedCancellable(androidx.activity.a dispatcher, ListenerRegistry on) {
        Checks.checkParameter("onBackPressedCallback", on);
        this.dispatcher = dispatcher;
        this.callback = on;
    }

    /**
     * Removes the callback from the dispatcher's queue and detaches this handle from the
     * callback's listeners.
     */
    @Override
    public final void cancel() {
        androidx.activity.a dispatcher = this.dispatcher;
        ListenerRegistry callback = this.callback;
        CallbackQueue callbacks = dispatcher.b;
        callbacks.remove(callback);
        callback.getClass();
        callback.listeners.remove(this);
        // Only on API 33 and above is the callback's callback field cleared before dispatcher.c()
        // runs.
        if (Build.VERSION.SDK_INT >= 33) {
            callback.callback = null;
            dispatcher.c();
        }
    }
}
