package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A menu shown in a single window (≈ StandardMenuPopup).
 */
public class StandardPopup {
    public final MenuWindow popup;
    public View shownAnchorView;

    public StandardPopup(Context context) {
        popup = new MenuWindow(context);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        // Dismissing only when showing makes repeated calls harmless.
        if (isShowing())
            popup.dismiss();
    }
}
