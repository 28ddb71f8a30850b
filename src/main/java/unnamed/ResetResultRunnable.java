package unnamed;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.master.EmployeeDetailActivity;

import org.json.JSONObject;

/** The reply to an employee's password reset: the button works again, and success closes the dialog. */
public final class ResetResultRunnable implements Runnable {
    public final TextView button;
    public final JSONObject response;
    public final EmployeeDetailActivity activity;
    public final Dialog dialog;

    public ResetResultRunnable(TextView button, JSONObject response, EmployeeDetailActivity activity, Dialog dialog) {
        this.button = button;
        this.response = response;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The button is re-enabled on both outcomes so the user can try again.
        button.setEnabled(true);
        // A missing or false ok counts as failure and keeps the dialog open.
        if (response.optBoolean("ok")) {
            dialog.dismiss();
            Toast.makeText(activity, LocalizedStrings.pick("Password reset.", "비밀번호가 재설정되었습니다.", "密码已重置。"), 1).show();
        } else {
            Toast.makeText(activity, LocalizedStrings.pick("Failed.", "실패.", "失败。"), 1).show();
        }
    }
}
