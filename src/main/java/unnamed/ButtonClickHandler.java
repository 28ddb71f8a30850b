/*
 * Routes button clicks for three dialogs, chosen by the mode set in the constructor: changing the
 * account password (0), picking a settings mode (1) and setting an employee password (2). The four
 * Object fields and activity carry different meanings per mode, so onClick casts them back
 * according to mode. The password modes check an 8-character minimum on the calling thread and
 * show a localized toast on failure. Otherwise they disable the button and hand the work to an
 * ActionRunnable on a new thread. Mode 1 writes the chosen key and asks SettingsSaver to update
 * the options.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prilelin.master.AccountActivity;
import com.prilelin.master.EmployeeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class ButtonClickHandler implements View.OnClickListener {
    /**
     * 0, 1 or 2; any value other than 0 and 1 takes the employee password path.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final AppCompatActivity activity;
    public final Object third;

    /**
     * Mode 0: activity holds the context and third holds the owning AccountActivity.
     */
    public ButtonClickHandler(EditText newPasswordField, EditText oldPasswordField, TextView button, AccountActivity context, AccountActivity owner) {
        this.mode = 0;
        this.first = newPasswordField;
        this.activity = context;
        this.fourth = button;
        this.second = oldPasswordField;
        this.third = owner;
    }

    /**
     * Mode 2 swaps roles: second holds the context and activity holds the owning
     * EmployeeDetailActivity, while third carries the dialog.
     */
    public ButtonClickHandler(Dialog dialog, EditText passwordField, TextView button, EmployeeDetailActivity context, EmployeeDetailActivity owner) {
        this.mode = 2;
        this.first = passwordField;
        this.second = context;
        this.fourth = button;
        this.activity = owner;
        this.third = dialog;
    }

    /**
     * Mode 1: holder is a one-element array acting as a shared mutable cell for the selected key.
     */
    public ButtonClickHandler(String[] holder, String key, ArrayList options, List modes, AccountActivity context) {
        this.mode = 1;
        this.first = holder;
        this.second = key;
        this.third = options;
        this.fourth = modes;
        this.activity = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object third = this.third;
        AppCompatActivity appCompatActivity = this.activity;
        Object fourth = this.fourth;
        Object second = this.second;
        Object first = this.first;
        switch (this.mode) {
            case 0:
                EditText newPassword = (EditText) first;
                Checks.checkNotNullParameter("$newp", newPassword);
                AccountActivity accountContext = (AccountActivity) appCompatActivity;
                Checks.checkNotNullParameter("$c", accountContext);
                TextView button = (TextView) fourth;
                Checks.checkNotNullParameter("$btn", button);
                EditText oldPassword = (EditText) second;
                Checks.checkNotNullParameter("$oldp", oldPassword);
                AccountActivity accountOwner = (AccountActivity) third;
                Checks.checkNotNullParameter("this$0", accountOwner);
                // Length counts characters, so 7 characters are rejected with a toast and nothing
                // else happens, while 8 pass.
                if (newPassword.getText().length() < 8) {
                    // ko and zh choose Korean or Chinese text; any other language code falls back
                    // to English.
                    String language = LanguageHelper.currentLanguage("getLanguage(...)");
                    Toast.makeText(accountContext, language.equals("ko") ? "새 비밀번호 8자 이상." : language.equals("zh") ? "新密码至少 8 位。" : "New password 8+ chars.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabling the button before the thread starts keeps a second tap from launching
                // another run while the first is still working.
                button.setEnabled(false);
                new Thread(new ActionRunnable(oldPassword, newPassword, button, accountOwner, accountContext)).start();
                return;
            case 1:
                String[] holder = (String[]) first;
                Checks.checkNotNullParameter("$holder", holder);
                String key = (String) second;
                Checks.checkNotNullParameter("$key", key);
                ArrayList options = (ArrayList) third;
                Checks.checkNotNullParameter("$opts", options);
                List modes = (List) fourth;
                Checks.checkNotNullParameter("$modes", modes);
                AccountActivity settingsContext = (AccountActivity) appCompatActivity;
                Checks.checkNotNullParameter("$c", settingsContext);
                // Writing into holder[0] lets any code holding the same array see the new key, and
                // it is set before updateModeOptions receives the holder.
                holder[0] = key;
                SettingsSaver.updateModeOptions(options, modes, holder, settingsContext);
                return;
            default:
                EditText password = (EditText) first;
                Checks.checkNotNullParameter("$np", password);
                EmployeeDetailActivity employeeContext = (EmployeeDetailActivity) second;
                Checks.checkNotNullParameter("$c", employeeContext);
                TextView employeeButton = (TextView) fourth;
                Checks.checkNotNullParameter("$btn", employeeButton);
                EmployeeDetailActivity employeeOwner = (EmployeeDetailActivity) appCompatActivity;
                Checks.checkNotNullParameter("this$0", employeeOwner);
                Dialog dialog = (Dialog) third;
                Checks.checkNotNullParameter("$dlg", dialog);
                // Same 8-character minimum as the account path, with its own localized messages.
                if (password.getText().length() < 8) {
                    String employeeLanguage = LanguageHelper.currentLanguage("getLanguage(...)");
                    Toast.makeText(employeeContext, employeeLanguage.equals("ko") ? "비밀번호 8자 이상." : employeeLanguage.equals("zh") ? "密码至少 8 位。" : "Password 8+ chars.", Toast.LENGTH_LONG).show();
                    return;
                }
                employeeButton.setEnabled(false);
                // The ActionRunnable receives the dialog along with both activity references.
                new Thread(new ActionRunnable(dialog, password, employeeButton, employeeOwner, employeeContext)).start();
                return;
        }
    }
}
