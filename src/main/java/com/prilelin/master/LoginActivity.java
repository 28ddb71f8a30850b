package com.prilelin.master;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.UUID;

import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.ApiClient;
import unnamed.Checks;
import unnamed.LocalizedStrings;
import unnamed.LoginStep;
import unnamed.ReportHelper;

/**
 * Sign-in screen. The button runs ActionClickListener kind 1, which checks the fields, stores or
 * forgets the remembered user, and starts TaskRunnable kind 4; its results come back here as
 * LoginStep and LoginFailure runnables.
 */
public final class LoginActivity extends AppCompatActivity {
    public EditText usernameField;
    public boolean rememberMe;
    public TextView signInButton;
    public TextView statusView;

    /**
     * One private prefs file, "login", holds the install id, the remember flag and the remembered
     * user and password.
     */
    public final SharedPreferences getPrefs() {
        return getSharedPreferences("login", MODE_PRIVATE);
    }

    /**
     * A random id made on first use and kept in the prefs, so it stays the same for this install.
     * (Named getDeviceId in TaskRunnable kind 4 at first; Context.getDeviceId() returns int from API 34.)
     */
    public final String getInstallId() {
        String id = getPrefs().getString("device_id", null);
        // A null default means first use. The new id is written with apply(), and this call
        // returns the same string either way.
        if (id == null) {
            id = UUID.randomUUID().toString();
            getPrefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    public final void runOnUi(Runnable r) {
        runOnUiThread(r);
    }

    /** Asks login_status every 3 s until the other device approves (kind 0) or rejects (kind 3). */
    public final void pollStatus(String pendingId) {
        new Thread(() -> {
            // The loop ends once the activity is destroyed. The check runs only before each sleep,
            // so one more request can go out after that.
            while (!isDestroyed()) {
                try {
                    // It sleeps first, so the first ask comes 3 s after the pending id is issued.
                    Thread.sleep(3000);
                    JSONObject r = ApiClient.getJson("/master/login_status?id=" + pendingId);
                    String status = r.optString("status");
                    if (status.equals("approved")) {
                        // The token is set on this thread before LoginStep kind 0 runs on the UI
                        // thread, so that step can use it.
                        ApiClient.authToken = r.optString("token");
                        runOnUi(new LoginStep(this, 0));
                        return;
                    }
                    // Any other status ends the poll with kind 3. That includes an empty one,
                    // since optString gives "" when the reply has no "status".
                    if (!status.equals("pending")) {
                        runOnUi(new LoginStep(this, 3));
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the poll quietly, with no step posted.
                    return;
                } catch (Exception e) {
                    // A failed poll is tried again on the next round.
                }
            }
        }).start();
    }

    private EditText createField(String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        field.setTextColor(getColor(R.color.text_primary));
        field.setHintTextColor(getColor(R.color.text_muted));
        int p = ReportHelper.dp(this, 12);
        field.setPadding(p, p, p, p);
        field.setBackground(ReportHelper.roundedBackground(getColor(R.color.card), getColor(R.color.card_stroke), ReportHelper.dp(this, 12), ReportHelper.dp(this, 1)));
        return field;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The heartbeat's sign-in requests arrive as notifications, which need this grant from 13 on.
        if (Build.VERSION.SDK_INT >= 33) {
            // The screen is built without waiting for the answer.
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        }
        ScrollView root = new ScrollView(this);
        root.setFillViewport(true);
        root.setBackground(ReportHelper.backgroundGradient(this));
        LinearLayout page = new LinearLayout(this);
        // Orientation 1 is vertical, and gravity 1 centres the children horizontally.
        page.setOrientation(1);
        page.setGravity(1);
        int p = ReportHelper.dp(this, 24);
        page.setPadding(p, ReportHelper.dp(this, 56), p, p);
        root.addView(page);

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.header_logo);
        page.addView(logo, new LinearLayout.LayoutParams(ReportHelper.dp(this, 72), ReportHelper.dp(this, 72)));
        TextView title = ReportHelper.createLabel(this, "True Detect Ai Master", 20.0f, R.color.text_primary, true);
        title.setGravity(17);
        page.addView(title, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 12)));
        TextView sub = ReportHelper.createLabel(this, LocalizedStrings.pick("Sign in to your account", "계정에 로그인하세요", "登录您的账户"), 13.0f, R.color.text_muted, false);
        sub.setGravity(17);
        page.addView(sub, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 4)));

        LinearLayout card = ReportHelper.createCard(this);
        usernameField = createField(LocalizedStrings.pick("Username", "사용자 이름", "用户名"), InputType.TYPE_CLASS_TEXT);
        card.addView(usernameField, ReportHelper.layoutParams(-1, -2, 0));
        EditText passField = createField(LocalizedStrings.pick("Password", "비밀번호", "密码"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        card.addView(passField, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 12)));

        SharedPreferences prefs = getPrefs();
        rememberMe = prefs.getBoolean("remember", false);
        // The fields are filled only when the flag was saved as on. Missing keys give "".
        if (rememberMe) {
            usernameField.setText(prefs.getString("user", ""));
            passField.setText(Checks.decodePassword(prefs.getString("pass", "")));
        }
        Switch remember = new Switch(this);
        remember.setText(LocalizedStrings.pick("Remember me", "로그인 정보 저장", "记住我"));
        remember.setTextColor(getColor(R.color.text_muted));
        remember.setThumbTintList(ColorStateList.valueOf(getColor(R.color.accent2)));
        remember.setChecked(rememberMe);
        // This only changes the field. The prefs are written or cleared when sign-in runs.
        remember.setOnCheckedChangeListener((v, checked) -> rememberMe = checked);
        card.addView(remember, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 12)));

        signInButton = ReportHelper.createButton(this, LocalizedStrings.pick("Sign in", "로그인", "登录"));
        // The password field is local here, so it is handed to the listener directly.
        signInButton.setOnClickListener(new ActionClickListener(this, passField, this, 1));
        card.addView(signInButton, ReportHelper.layoutParams(-1, ReportHelper.dp(this, 48), ReportHelper.dp(this, 18)));
        statusView = ReportHelper.createLabel(this, "", 13.0f, R.color.text_muted, false);
        statusView.setGravity(17);
        card.addView(statusView, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 12)));
        page.addView(card, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 28)));
        page.addView(ReportHelper.createVersionLabel(this), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 18)));
        ReportHelper.applyInsets(root);
        setContentView(root);
    }
}
