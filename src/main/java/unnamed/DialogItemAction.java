package unnamed;

import android.app.Dialog;
import android.widget.EditText;

import com.prilelin.master.QrProvisionActivity;

/**
 * Picking a network in the Wi-Fi dialog (kind 2): fills the name field, marks the password field
 * secured or open (an open network takes no password), moves to it and closes the dialog.
 */
public final class DialogItemAction extends LambdaBase implements ResultSupplier {
    public final QrProvisionActivity activity;
    public final WifiNetwork network;
    public final Dialog dialog;

    /**
     * kind is not stored.
     */
    public DialogItemAction(QrProvisionActivity activity, WifiNetwork network, Dialog dialog, int kind) {
        this.activity = activity;
        this.network = network;
        this.dialog = dialog;
    }

    @Override
    public final Object get() {
        this.activity.ssidField.setText(this.network.ssid);
        EditText pass = this.activity.passField;
        // Only an open network clears the field; a secured one keeps any typed password.
        if (!this.network.secured) {
            pass.setText("");
        }
        // The hint tells the user whether a password is needed.
        pass.setHint(this.network.secured ? LocalizedStrings.pick("Wi-Fi password", "Wi-Fi 비밀번호", "Wi-Fi 密码") : LocalizedStrings.pick("Open network (no password)", "개방형 네트워크 (비밀번호 없음)", "开放网络（无密码）"));
        pass.requestFocus();
        // The fields are filled and focused before the dialog closes.
        this.dialog.dismiss();
        return ReportHelper.THREE;
    }
}
