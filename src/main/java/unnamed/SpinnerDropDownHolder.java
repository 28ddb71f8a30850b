/*
 * Connects touch forwarding from a view to a spinner's dropdown popup. getPopup hands
 * TouchForwardingListener the dropdown. When forwarding starts, the spinner's internal popup is
 * shown with its text direction and alignment unless it is already open. Returning true reports
 * that forwarding may proceed.
 */
package unnamed;

import android.view.View;

public final class SpinnerDropDownHolder extends TouchForwardingListener {
    public final CompatSpinner spinner;
    public final SpinnerDropdownPopup popup;

    public SpinnerDropDownHolder(CompatSpinner compatSpinner, View view, SpinnerDropdownPopup dropdownPopup) {
        super(view);
        this.spinner = compatSpinner;
        this.popup = dropdownPopup;
    }

    @Override // unnamed.TouchForwardingListener
    public final ShowablePopup getPopup() {
        return this.popup;
    }

    @Override // unnamed.TouchForwardingListener
    public final boolean onForwardingStarted() {
        CompatSpinner compatSpinner = this.spinner;
        if (!compatSpinner.getInternalPopup().isShowing()) {
            int textDirection = compatSpinner.getTextDirection();
            int textAlignment = compatSpinner.getTextAlignment();
            compatSpinner.popup.show(textDirection, textAlignment);
        }
        return true;
    }
}
