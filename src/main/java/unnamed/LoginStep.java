package unnamed;

import android.content.Intent;

import com.prilelin.master.DashboardActivity;
import com.prilelin.master.GuardService;
import com.prilelin.master.LoginActivity;
import com.prilelin.master.R;

/**
 * A sign-in step shown on the UI thread. Kind 0: signed in, so the guard service starts and the
 * dashboard opens; 1: waiting for the account's other device to approve; 2: the request failed;
 * 3: the other device rejected it.
 */
public final class LoginStep implements Runnable {
    public final LoginActivity activity;
    public final int kind;

    public LoginStep(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LoginActivity a = this.activity;
        // The guard service is started before the dashboard opens. finish() keeps back from
        // returning to the sign-in screen.
        if (this.kind == 0) {
            a.startForegroundService(new Intent(a, GuardService.class));
            a.startActivity(new Intent(a, DashboardActivity.class));
            a.finish();
            return;
        }
        // While waiting, the button is not re-enabled, because the request is still pending.
        if (this.kind == 1) {
            a.statusView.setTextColor(a.getColor(R.color.warn));
            a.statusView.setText(LocalizedStrings.pick("Waiting for approval on your other device...", "다른 기기에서 승인을 기다리는 중...", "正在等待另一台设备批准..."));
            return;
        }
        // Kind 2 and every other kind (read as 3) end the attempt, so the button works again.
        a.statusView.setTextColor(a.getColor(R.color.fail));
        a.statusView.setText(this.kind == 2
                ? LocalizedStrings.pick("Sign-in failed. Check the connection and try again.", "로그인에 실패했습니다. 연결을 확인하고 다시 시도하세요.", "登录失败。请检查网络后重试。")
                : LocalizedStrings.pick("Sign-in was rejected on your other device.", "다른 기기에서 로그인이 거부되었습니다.", "另一台设备拒绝了登录。"));
        a.signInButton.setEnabled(true);
    }
}
