package com.prilelin.master;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AccountDetailsCard;
import unnamed.ActionClickListener;
import unnamed.ApiClient;
import unnamed.ButtonClickHandler;
import unnamed.LocalizedStrings;
import unnamed.PasswordOrEmployeeSaver;
import unnamed.ReportHelper;
import unnamed.SettingsSaver;

/**
 * The owner's account: details card, own password change, new employee, login mode and app
 * update. Network calls run on threads and come back through mainHandler.
 */
public final class AccountActivity extends AppCompatActivity {
    /**
     * Worker threads post their UI work here, since views may only be touched on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LinearLayout page;
    public LinearLayout accountCard;

    /** Localized text for a server error code (api.md). owner may be null and is not read. */
    public static String getErrorMessage(AccountActivity owner, String code) {
        // code must not be null, because a switch on a null String throws; callers pass optString
        // results, which are never null. Codes not listed are shown raw after a localized "Error:
        // " prefix.
        switch (code) {
            case "bad_credentials": return LocalizedStrings.pick("Wrong username or password.", "아이디 또는 비밀번호가 올바르지 않습니다.", "用户名或密码错误。");
            case "disabled": return LocalizedStrings.pick("This account is disabled.", "비활성화된 계정입니다.", "该账户已被禁用。");
            case "plan_expired": return LocalizedStrings.pick("Your plan has expired.", "요금제가 만료되었습니다.", "套餐已过期。");
            case "wrong_password": return LocalizedStrings.pick("Current password is wrong.", "현재 비밀번호가 틀렸습니다.", "当前密码错误。");
            case "weak_password": return LocalizedStrings.pick("Password must be 8+ characters.", "비밀번호는 8자 이상이어야 합니다.", "密码至少 8 位。");
            case "username_taken": return LocalizedStrings.pick("Username is already taken.", "이미 사용 중인 아이디입니다.", "用户名已被使用。");
            case "not_found": return LocalizedStrings.pick("Not found.", "찾을 수 없습니다.", "未找到。");
            case "unauthorized": return LocalizedStrings.pick("Session expired. Sign in again.", "세션이 만료되었습니다. 다시 로그인하세요.", "会话已过期，请重新登录。");
            // A failed call leaves an empty JSONObject, and optString("error") on it gives "",
            // which lands here.
            case "": return LocalizedStrings.pick("Could not reach the server.", "서버에 연결할 수 없습니다.", "无法连接服务器。");
            default: return LocalizedStrings.pick("Error: ", "오류: ", "错误：") + code;
        }
    }

    /**
     * Single-line text field; secret adds the password variation so the typed text is masked.
     */
    public final EditText createField(String hint, boolean secret) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setTextSize(14.0f);
        field.setTextColor(getColor(R.color.text_primary));
        field.setHintTextColor(getColor(R.color.text_muted));
        field.setInputType(secret ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        field.setTypeface(Typeface.DEFAULT);
        field.setBackground(ReportHelper.roundedBackground(getColor(R.color.bg_top), getColor(R.color.card_stroke), ReportHelper.dp(this, 10), ReportHelper.dp(this, 1)));
        int p = ReportHelper.dp(this, 12);
        field.setPadding(p, p, p, p);
        return field;
    }

    /** A titled card on the page; the caller fills it. */
    public final LinearLayout addSection(String title) {
        // The title gets a 20dp gap above it, and the card sits 8dp below the title.
        page.addView(ReportHelper.createLabel(this, title, 14.0f, R.color.text_primary, true), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 20)));
        LinearLayout card = ReportHelper.createCard(this);
        card.setOrientation(1);
        page.addView(card, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(this, 8)));
        return card;
    }

    public final void addRow(LinearLayout card, View v) {
        // Only rows after the first get a 10dp top margin, so the spacing falls between rows and
        // not above the first.
        card.addView(v, ReportHelper.layoutParams(-1, -2, card.getChildCount() == 0 ? 0 : ReportHelper.dp(this, 10)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setBackground(ReportHelper.backgroundGradient(this));
        ScrollView scroll = new ScrollView(this);
        page = ReportHelper.createPage(this);
        scroll.addView(page);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        page.addView(ReportHelper.createLabel(this, LocalizedStrings.pick("Account", "계정", "账户"), 20.0f, R.color.text_primary, true));

        // Stays empty until the /master/account reply at the end of onCreate is bound into it.
        accountCard = addSection(LocalizedStrings.pick("Details", "상세 정보", "详细信息"));

        LinearLayout pw = addSection(LocalizedStrings.pick("Change Password", "비밀번호 변경", "修改密码"));
        EditText oldPw = createField(LocalizedStrings.pick("Current password", "현재 비밀번호", "当前密码"), true);
        EditText newPw = createField(LocalizedStrings.pick("New password (8+)", "새 비밀번호 (8자 이상)", "新密码（至少 8 位）"), true);
        TextView pwButton = ReportHelper.createButton(this, LocalizedStrings.pick("Change", "변경", "修改"));
        pwButton.setOnClickListener(new ButtonClickHandler(newPw, oldPw, pwButton, this, this));
        addRow(pw, oldPw);
        addRow(pw, newPw);
        addRow(pw, pwButton);

        LinearLayout emp = addSection(LocalizedStrings.pick("New Employee", "새 직원", "新员工"));
        // The order is fixed: the Create handler reads indexes 0 to 3 as full_name, username,
        // password and email.
        EditText[] f = {createField(LocalizedStrings.pick("Full name", "이름", "姓名"), false),
                createField(LocalizedStrings.pick("Username", "사용자 아이디", "用户名"), false),
                createField(LocalizedStrings.pick("Password (8+)", "비밀번호 (8자 이상)", "密码（至少 8 位）"), true),
                createField(LocalizedStrings.pick("Email", "이메일", "邮箱"), false)};
        for (EditText e : f) {
            addRow(emp, e);
        }
        TextView empButton = ReportHelper.createButton(this, LocalizedStrings.pick("Create", "생성", "创建"));
        empButton.setOnClickListener(v -> {
            // Disabled before the thread starts, so repeated taps do not send the same employee
            // twice.
            empButton.setEnabled(false);
            new Thread(() -> {
                JSONObject r;
                try {
                    // The password is sent as typed, while the other three fields are trimmed.
                    r = ApiClient.postJson("/master/emp_create", new JSONObject().put("full_name", f[0].getText().toString().trim())
                            .put("username", f[1].getText().toString().trim()).put("password", f[2].getText().toString()).put("email", f[3].getText().toString().trim()));
                } catch (Exception e) {
                    // Any failure becomes an empty reply, so the saver always runs and always gets
                    // a non-null object.
                    r = new JSONObject();
                }
                mainHandler.post(new PasswordOrEmployeeSaver(empButton, r, this, this, 1));
            }).start();
        });
        addRow(emp, empButton);

        // Chips are added only after the account loads, and only if the reply holds an "account"
        // object.
        LinearLayout modeCard = addSection(LocalizedStrings.pick("Login Mode", "로그인 방식", "登录方式"));

        LinearLayout upd = addSection(LocalizedStrings.pick("App Update", "앱 업데이트", "应用更新"));
        addRow(upd, ReportHelper.createVersionLabel(this));
        TextView updButton = ReportHelper.createButton(this, LocalizedStrings.pick("Check for update", "업데이트 확인", "检查更新"));
        // checkUpdate blocks on the network, so it runs off the main thread and posts its UI
        // through mainHandler.
        updButton.setOnClickListener(v -> new Thread(this::checkUpdate).start());
        addRow(upd, updButton);

        ReportHelper.applyInsets(root);
        setContentView(root);

        // The load starts after the layout is built; on failure the reply is empty and account is
        // null.
        new Thread(() -> {
            JSONObject r;
            try {
                r = ApiClient.getJson("/master/account");
            } catch (Exception e) {
                r = new JSONObject();
            }
            JSONObject account = r.optJSONObject("account");
            mainHandler.post(() -> {
                // The details card is bound even when account is null.
                new AccountDetailsCard(this, account).bind(accountCard);
                if (account != null) {
                    buildModeOptions(modeCard, account);
                }
            });
        }).start();
    }

    /** One chip per login mode (key, label); the account's mode starts selected. */
    public final void buildModeOptions(LinearLayout card, JSONObject account) {
        // Each row is a server key and its label; the row order is the chip order.
        String[][] keys = {{"auto", LocalizedStrings.pick("Auto: any device signs in", "자동: 모든 기기 로그인", "自动：任何设备可登录")},
                {"approve", LocalizedStrings.pick("Approve new devices", "새 기기 승인", "新设备需批准")},
                {"single", LocalizedStrings.pick("Single device only", "단일 기기만", "仅限单一设备")}};
        List modes = new ArrayList();
        ArrayList options = new ArrayList();
        // A one-element array, so every chip's handler shares one selected mode and can change it.
        String[] holder = {account.optString("mode")};
        for (String[] key : keys) {
            TextView chip = ReportHelper.createLabel(this, key[1], 13.0f, R.color.text_primary, true);
            int p = ReportHelper.dp(this, 12);
            chip.setPadding(p, p, p, p);
            chip.setOnClickListener(new ButtonClickHandler(holder, key[0], options, modes, this));
            modes.add(key[0]);
            options.add(chip);
            addRow(card, chip);
        }
        // holder[0] is "" when the account has no mode, and "" equals none of the keys.
        SettingsSaver.styleModeOptions(options, modes, holder[0], this);
    }

    /** Asks app_version; a newer version code offers the download (ActionClickListener 5). */
    public final void checkUpdate() {
        JSONObject r;
        int current;
        try {
            r = ApiClient.getJson("/master/app_version");
            // Any failure resets both values: an empty reply and current 0 make newer false, so
            // the toast shows the error text.
            current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            r = new JSONObject();
            current = 0;
        }
        JSONObject v = r;
        // For example, version_code 12 against installed 11 offers the update; 11 or lower, or ok
        // false, does not.
        boolean newer = v.optBoolean("ok") && v.optInt("version_code") > current;
        mainHandler.post(() -> {
            if (!newer) {
                Toast.makeText(this, v.optBoolean("ok") ? LocalizedStrings.pick("The app is up to date.", "최신 버전입니다.", "已是最新版本。") : getErrorMessage(this, v.optString("error")), Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(LocalizedStrings.pick("Update available", "업데이트 가능", "有可用更新"))
                    .setMessage(LocalizedStrings.pick("Version ", "버전 ", "版本 ") + v.optString("version_name"))
                    .setPositiveButton(LocalizedStrings.pick("Download", "다운로드", "下载"), null)
                    .setNegativeButton(LocalizedStrings.pick("Later", "나중에", "稍后"), null).create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(dialog, this, v.optString("url"), 5));
        });
    }
}
