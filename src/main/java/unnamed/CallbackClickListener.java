package unnamed;

import android.view.View;

/** Runs its function on a click; kind 4 is a network row of the Wi-Fi picker. */
public final class CallbackClickListener implements View.OnClickListener {
    public final ResultSupplier action;

    /**
     * kind is not stored. Every instance just runs its action.
     */
    public CallbackClickListener(ResultSupplier action, int kind) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The value that get() returns is discarded.
        this.action.get();
    }
}
