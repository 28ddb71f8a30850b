package unnamed;

import android.os.Build;

/**
 * Handle used to cancel a registered back-pressed callback.
 */
public final class OnBackPressedCancellable implements CancelHandle {

    public final BackPressedDispatcher dispatcher;
    public final ListenerRegistry callback;

    public OnBackPressedCancellable(BackPressedDispatcher dispatcher, ListenerRegistry on) {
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
        dispatcher.callbacks.remove(callback);
        callback.listeners.remove(this);
        // Only on API 33 and above is the callback's callback field cleared before
        // dispatcher.updateBackInvokedCallback() runs.
        if (Build.VERSION.SDK_INT >= 33) {
            callback.callback = null;
            dispatcher.updateBackInvokedCallback();
        }
    }
}
