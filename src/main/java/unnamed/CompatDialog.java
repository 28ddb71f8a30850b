package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A plain AppCompatDialog that adds nothing beyond the one-argument constructor.
 */
public class CompatDialog extends AppCompatDialog {

    public CompatDialog(Context context) {
        super(context);
    }
}
