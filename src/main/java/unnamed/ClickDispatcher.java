package unnamed;

import android.view.View;

/**
 * Click listener of an alert dialog's buttons; kind 1 (the only one) dismisses the dialog.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final AlertDialogController controller;

    /**
     * kind is not stored, so every instance dismisses the controller's dialog on any click.
     */
    public ClickDispatcher(int kind, AlertDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.dialog.dismiss();
    }
}
