package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** The app's plain dialog; dispatch is the back press (UiRunnable kind 3). */
public class Dialog2 extends AppCompatDialog {

    public Dialog2(Context context) {
        super(context);
    }

    public static void dispatch(Dialog2 dialog) {
        dialog.onBackPressed();
    }
}
