package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes its dialog (kind 1: a Cancel button). */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * kind is not stored, so every instance just dismisses.
     */
    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
