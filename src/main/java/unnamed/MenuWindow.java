package unnamed;

import android.content.Context;

import androidx.appcompat.widget.MenuPopupWindow;

/**
 * The list window of a menu popup; modal follows setModal.
 */
public class MenuWindow extends MenuPopupWindow {
    public boolean modal;

    public MenuWindow(Context context) {
        super(context, null, 0, 0);
    }

    @Override
    public void setModal(boolean modal) {
        // Stored first and then passed on, so modal always matches the last value set.
        this.modal = modal;
        super.setModal(modal);
    }
}
