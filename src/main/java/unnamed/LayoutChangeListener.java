/*
 * Reacts to global layout passes for four popup targets, with kind choosing how target is cast and
 * handled. Kind 0 opens a spinner's popup once and then unregisters itself. Kind 1 keeps a spinner
 * dropdown in step with its anchor's visibility. Kind 2 and any other value keep a cascading or
 * standard popup shown while its anchor is visible, and dismiss it otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0, 1 or 2 select a specific target type; every other value treats target as a StandardPopup.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CompatSpinner compatSpinner = (CompatSpinner) obj;
                // Shows the popup with the spinner's own text direction and alignment, unless it
                // is already showing.
                if (!compatSpinner.getInternalPopup().isShowing()) {
                    int textDirection = compatSpinner.getTextDirection();
                    int textAlignment = compatSpinner.getTextAlignment();
                    compatSpinner.popup.show(textDirection, textAlignment);
                }
                ViewTreeObserver viewTreeObserver = compatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Removing itself makes this kind run once; if the observer is null, the
                    // listener stays registered.
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                SpinnerDropdownPopup dropdownPopup = (SpinnerDropdownPopup) obj;
                View view = dropdownPopup.spinnerView;
                // A detached spinner, or one with no visible area, dismisses the dropdown;
                // otherwise the content width is recomputed before it is shown again.
                if (!view.isAttachedToWindow() || !view.getGlobalVisibleRect(dropdownPopup.visibleRect)) {
                    dropdownPopup.dismiss();
                    return;
                } else {
                    dropdownPopup.computeContentWidth();
                    dropdownPopup.show();
                    return;
                }
            case 2:
                CascadingPopup cascadingPopup = (CascadingPopup) obj;
                // Nothing is done when the popup is hidden, has no menus, or its first menu's
                // window is modal.
                if (!cascadingPopup.isShowing() || cascadingPopup.showingMenus.size() <= 0 || ((CascadingMenuEntry) cascadingPopup.showingMenus.get(0)).window.modal) {
                    return;
                }
                View anchorView = cascadingPopup.shownAnchorView;
                if (anchorView == null || !anchorView.isShown()) {
                    cascadingPopup.dismiss();
                    return;
                }
                // Every shown submenu window is shown again, in list order.
                for (CascadingMenuEntry entry : (ArrayList<CascadingMenuEntry>) cascadingPopup.showingMenus) {
                    entry.window.show();
                }
                return;
            default:
                StandardPopup standardPopup = (StandardPopup) obj;
                // Same rule as kind 2, applied to a single popup window.
                if (!standardPopup.isShowing() || standardPopup.popup.modal) {
                    return;
                }
                View standardAnchor = standardPopup.shownAnchorView;
                if (standardAnchor == null || !standardAnchor.isShown()) {
                    standardPopup.dismiss();
                    return;
                } else {
                    standardPopup.popup.show();
                    return;
                }
        }
    }
}
