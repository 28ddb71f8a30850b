package unnamed;

import com.prilelin.master.R;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public final class StyleableAttrs {
    /**
     * Shares the generated array itself, so callers must not modify it.
     */
    public static final int[] ALERT_DIALOG = R.styleable.AlertDialog;
}
