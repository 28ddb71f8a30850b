package unnamed;

/**
 * The back-press dispatcher that OnBackPressedCancellable cancels from: callbacks holds the
 * callbacks, updateBackInvokedCallback() updates the API 33 back-invoked registration.
 */
public class BackPressedDispatcher {
    /**
     * Created with the dispatcher and never replaced, so every holder of it sees later changes.
     */
    public final CallbackQueue callbacks = new CallbackQueue();

    // No OnBackInvokedCallback is registered here, so there is nothing to update.
    public void updateBackInvokedCallback() {
    }
}
