/*
 * Reports the outcome of an account request to the user from a JSON result. It re-enables the
 * button and shows a long Toast. Mode 0 handles a password change, and any other mode handles
 * creating an employee. Both branches follow the same path: read the ok flag, and on success pick
 * an English default or a localized text for language codes ko and zh. On failure they turn the
 * error field into a message through AccountActivity.getErrorMessage.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.master.AccountActivity;

import org.json.JSONObject;

public final class PasswordOrEmployeeSaver implements Runnable {
    /**
     * 0 selects the password-change messages; any other value selects the employee-creation
     * messages.
     */
    public final int mode;
    public final TextView button;
    public final JSONObject result;
    public final AccountActivity context;
    public final AccountActivity owner;

    public PasswordOrEmployeeSaver(TextView button, JSONObject result, AccountActivity context, AccountActivity owner, int i) {
        this.mode = i;
        this.button = button;
        this.result = result;
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TextView button = this.button;
                NullChecks.checkParameter("$btn", button);
                JSONObject result = this.result;
                NullChecks.checkParameter("$r", result);
                AccountActivity context = this.context;
                NullChecks.checkParameter("$c", context);
                AccountActivity owner = this.owner;
                NullChecks.checkParameter("this$0", owner);
                // The button is re-enabled before the result is examined, so it becomes usable
                // again whether the request succeeded or failed.
                button.setEnabled(true);
                // This English default stays only on success when the language is neither ko nor
                // zh, because the failure branch overwrites it.
                String string = "Password changed.";
                // optBoolean yields false when ok is missing or cannot be read as a boolean, so
                // such a result takes the error branch.
                if (result.optBoolean("ok")) {
                    String language = LanguageHelper.getLanguage("getLanguage(...)");
                    if (language.equals("ko")) {
                        string = "\ube44\ubc00\ubc88\ud638\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.";
                    } else if (language.equals("zh")) {
                        string = "\u5bc6\u7801\u5df2\u4fee\u6539\u3002";
                    }
                } else {
                    // optString returns an empty string rather than null when error is absent, so
                    // getErrorMessage always receives a string.
                    string = result.optString("error");
                    NullChecks.checkResult("optString(...)", string);
                    string = AccountActivity.getErrorMessage(owner, string);
                }
                Toast.makeText(context, string, Toast.LENGTH_LONG).show();
                return;
            default:
                TextView button2 = this.button;
                NullChecks.checkParameter("$btn", button2);
                JSONObject result2 = this.result;
                NullChecks.checkParameter("$r", result2);
                AccountActivity context3 = this.context;
                NullChecks.checkParameter("$c", context3);
                AccountActivity owner2 = this.owner;
                NullChecks.checkParameter("this$0", owner2);
                // The button is re-enabled before the outcome is checked, just as in the password
                // branch.
                button2.setEnabled(true);
                String string2 = "Employee created.";
                // A missing or non-boolean ok counts as failure here as well.
                if (result2.optBoolean("ok")) {
                    String language2 = LanguageHelper.getLanguage("getLanguage(...)");
                    if (language2.equals("ko")) {
                        string2 = "\uc9c1\uc6d0\uc774 \uc0dd\uc131\ub418\uc5c8\uc2b5\ub2c8\ub2e4.";
                    } else if (language2.equals("zh")) {
                        string2 = "\u5458\u5de5\u5df2\u521b\u5efa\u3002";
                    }
                } else {
                    string2 = result2.optString("error");
                    NullChecks.checkResult("optString(...)", string2);
                    string2 = AccountActivity.getErrorMessage(owner2, string2);
                }
                // 1 is the value of Toast.LENGTH_LONG, so both branches show their message for the
                // same long duration.
                Toast.makeText(context3, string2, 1).show();
                return;
        }
    }
}
