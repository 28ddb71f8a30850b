package androidx.activity;

import unnamed.CallbackQueue;

/**
 * The back-press dispatcher as OnBackPressedCancellable names it: b holds the callbacks, c()
 * updates the API 33 back-invoked registration.
 */
public class a {
    public final CallbackQueue b = new CallbackQueue();

    // No OnBackInvokedCallback is registered here, so there is nothing to update.
    public void c() {
    }
}
