package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose dropdown is the popup field.
 */
public class CompatSpinner extends AppCompatSpinner {
    public SpinnerDropdownPopup popup;

    public CompatSpinner(Context context) {
        super(context);
    }

    /**
     * Returns the field, not the spinner's own popup, and it is null until assigned.
     */
    public SpinnerDropdownPopup getInternalPopup() {
        return popup;
    }
}
