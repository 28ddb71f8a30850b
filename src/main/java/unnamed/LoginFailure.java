package unnamed;

import com.prilelin.master.AccountActivity;
import com.prilelin.master.LoginActivity;
import com.prilelin.master.R;

import org.json.JSONObject;

/** Shows the server's error code of a refused sign-in as a message (kind 1, the only one). */
public final class LoginFailure implements Runnable {
    public final LoginActivity activity;
    public final JSONObject result;

    /**
     * kind is not stored; run always shows the server's error.
     */
    public LoginFailure(LoginActivity activity, JSONObject result, int kind) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        LoginActivity a = this.activity;
        a.statusView.setTextColor(a.getColor(R.color.fail));
        // The account screen owns the code-to-text table; it doesn't use its owner argument.
        a.statusView.setText(AccountActivity.getErrorMessage(null, this.result.optString("error")));
        // The button is re-enabled so the user can try to sign in again.
        a.signInButton.setEnabled(true);
    }
}
