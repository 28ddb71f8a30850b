/*
 * Routes several unrelated button clicks through one listener. The kind number picks a branch, and
 * the three Object slots carry that branch's owner, arguments and context, cast back to concrete
 * types inside onClick. The branches approve a dashboard item, validate and start a sign-in, pass
 * a code to the main screen, apply a report filter, run a scan lookup, or replace a dialog with a
 * download progress card. Branches 0, 1 and the default start their work on a new Thread; the
 * others call straight into the owning screen. Visible messages choose Korean, Chinese or English
 * text from the language code.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.master.DashboardActivity;
import com.prilelin.master.LoginActivity;
import com.prilelin.master.MainActivity;
import com.prilelin.master.R;
import com.prilelin.master.ReportActivity;
import com.prilelin.master.ScanActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the merged click actions this listener performs.
    public final int kind;
    /**
     * The type depends on kind: the dashboard, login or report screen for 0, 1 and 3, the code
     * dialog for 2, the query field for 4, and the dialog to dismiss for any other kind.
     */
    public final KeyEvent.Callback owner;
    /**
     * The first argument: the dashboard screen used as toast context for 0, the password field for
     * 1, the main screen for 2, the filter value for 3, the scan screen for 4, and otherwise the
     * activity that hosts the progress dialog.
     */
    public final Object first;
    /**
     * The second argument: the item JSON for 0, the login screen as Context for 1, the code for 2,
     * the dialog to close for 3, the scan screen as Context for 4, and otherwise the download url.
     * A slot holding the wrong type for its kind fails with ClassCastException on click.
     */
    public final Object second;

    /**
     * The parameter order differs from the field order, and kind comes last.
     */
    public ActionClickListener(KeyEvent.Callback owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // The slots are copied to locals once. The casts happen inside each branch because each
        // kind stores different types.
        Object second = this.second;
        Object first = this.first;
        KeyEvent.Callback owner = this.owner;
        switch (this.kind) {
            case 0:
                DashboardActivity dashboardActivity = (DashboardActivity) owner;
                // Each cast slot is null-checked before use, so a listener built with a missing
                // argument fails at the start of the branch rather than partway through.
                Checks.checkNotNullParameter("this$0", dashboardActivity);
                DashboardActivity dashboardActivity2 = (DashboardActivity) first;
                Checks.checkNotNullParameter("$c", dashboardActivity2);
                Dialog dialog = dashboardActivity.dialog;
                // Sends the item JSON with the action "accept" off the main thread. The dialog is
                // closed and loading is cleared right away, and the toast appears without waiting
                // for that thread to finish.
                new Thread(new TaskRunnable2((JSONObject) second, 2, "accept", dashboardActivity2)).start();
                dashboardActivity.loading = false;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The language code selects the message: "ko" gives Korean, "zh" gives Chinese,
                // and anything else gives English. The same three-way choice recurs in every
                // branch below.
                String language = LanguageHelper.getLanguage("getLanguage(...)");
                Toast.makeText(dashboardActivity2, language.equals("ko") ? "승인됨." : language.equals("zh") ? "已批准。" : "Approved.", 1).show();
                return;
            case 1:
                LoginActivity loginActivity = (LoginActivity) owner;
                Checks.checkNotNullParameter("this$0", loginActivity);
                EditText passField = (EditText) first;
                Checks.checkNotNullParameter("$passField", passField);
                Context context = (LoginActivity) second;
                Checks.checkNotNullParameter("$c", context);
                EditText userField = loginActivity.usernameField;
                if (userField != null) {
                    // Only the username is trimmed, so "  ab " becomes "ab". The password keeps
                    // its spaces exactly as typed.
                    String username = DateUtils.trim(userField.getText().toString()).toString();
                    String password = passField.getText().toString();
                    // If either field is empty, the code skips to the red status message below,
                    // and nothing is saved and no thread starts.
                    if (username.length() != 0) {
                        if (password.length() != 0) {
                            // With remember me on, the username and the encoded password are
                            // stored together with the flag. With it off, both saved values are
                            // removed, so no earlier credentials stay stored.
                            if (loginActivity.rememberMe) {
                                loginActivity.getPrefs().edit().putBoolean("remember", true).putString("user", username).putString("pass", Checks.encodePassword(password)).apply();
                            } else {
                                loginActivity.getPrefs().edit().putBoolean("remember", false).remove("user").remove("pass").apply();
                            }
                            TextView textView = loginActivity.signInButton;
                            if (textView != null) {
                                // Disabling the button before the thread starts stops a second tap
                                // from launching a parallel sign-in.
                                textView.setEnabled(false);
                                TextView textView2 = loginActivity.statusView;
                                if (textView2 != null) {
                                    textView2.setTextColor(loginActivity.getColor(R.color.text_muted));
                                    TextView textView3 = loginActivity.statusView;
                                    if (textView3 != null) {
                                        String language2 = LanguageHelper.getLanguage("getLanguage(...)");
                                        textView3.setText(language2.equals("ko") ? "로그인 중..." : language2.equals("zh") ? "正在登录..." : "Signing in...");
                                        // The sign-in itself runs on a new thread with the trimmed
                                        // username and the raw password.
                                        new Thread(new TaskRunnable(username, password, loginActivity, 4)).start();
                                        return;
                                    }
                                    // This is reached only when a view field was never set. The
                                    // call followed by throw null ends the click with an exception
                                    // instead of continuing without the view.
                                    Checks.throwUninitialized("status");
                                    throw null;
                                } else {
                                    Checks.throwUninitialized("status");
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized("btn");
                                throw null;
                            }
                        }
                    }
                    TextView textView4 = loginActivity.statusView;
                    if (textView4 != null) {
                        // The error text uses the fail color, while the in-progress text above
                        // uses text_muted, so the same status view changes color with each state.
                        textView4.setTextColor(context.getColor(R.color.fail));
                        TextView textView5 = loginActivity.statusView;
                        if (textView5 != null) {
                            String language3 = LanguageHelper.getLanguage("getLanguage(...)");
                            textView5.setText(language3.equals("ko") ? "사용자 이름과 비밀번호를 입력하세요." : language3.equals("zh") ? "请输入用户名和密码。" : "Enter username and password.");
                            return;
                        }
                        Checks.throwUninitialized("status");
                        throw null;
                    }
                    Checks.throwUninitialized("status");
                    throw null;
                }
                Checks.throwUninitialized("userField");
                throw null;
            case 2:
                CompatDialog codeDialog = (CompatDialog) owner;
                Checks.checkNotNullParameter("$dialog", codeDialog);
                MainActivity mainActivity = (MainActivity) first;
                Checks.checkNotNullParameter("this$0", mainActivity);
                // The code dialog closes first. The code then goes to removal search when
                // actionMode is "remove" and to normal scan handling for any other mode.
                codeDialog.dismiss();
                boolean remove = Checks.areEqual(mainActivity.actionMode, "remove");
                String code = (String) second;
                Checks.checkNotNull(code);
                if (remove) {
                    mainActivity.processSearchCode(code);
                    return;
                } else {
                    mainActivity.processScannedCode(code);
                    return;
                }
            case 3:
                ReportActivity reportActivity = (ReportActivity) owner;
                Checks.checkNotNullParameter("this$0", reportActivity);
                String filter = (String) first;
                Checks.checkNotNullParameter("$ds", filter);
                Dialog filterDialog = (Dialog) second;
                Checks.checkNotNullParameter("$dlg", filterDialog);
                // The filter is stored before the tabs and the list are redrawn, so both read the
                // new value. The dialog closes last.
                reportActivity.filter = filter;
                reportActivity.updateFilterTabs();
                reportActivity.refreshList();
                filterDialog.dismiss();
                return;
            case 4:
                EditText queryField = (EditText) owner;
                Checks.checkNotNullParameter("$field", queryField);
                ScanActivity scanActivity = (ScanActivity) first;
                Checks.checkNotNullParameter("this$0", scanActivity);
                Context context2 = (ScanActivity) second;
                Checks.checkNotNullParameter("$c", context2);
                // The query is trimmed before the length test, so " 12 " counts as 2 characters
                // and is rejected, while "123" reaches lookup.
                String query = DateUtils.trim(queryField.getText().toString()).toString();
                if (query.length() >= 3) {
                    scanActivity.lookup(query);
                    return;
                }
                String language4 = LanguageHelper.getLanguage("getLanguage(...)");
                Toast.makeText(context2, language4.equals("ko") ? "QR / IMEI / 일련번호 입력." : language4.equals("zh") ? "请输入二维码 / IMEI / 序列号。" : "Enter a QR / IMEI / Serial.", 1).show();
                return;
            default:
                Activity activity = (Activity) first;
                Checks.checkNotNullParameter("$act", activity);
                String url = (String) second;
                Checks.checkNotNullParameter("$url", url);
                ((AlertDialog) owner).dismiss();
                // Builds a vertical, horizontally centered card (orientation 1, gravity 1) with
                // 18dp rounded corners, a 1dp border and 24dp padding on each side. The card holds
                // a 40dp spinner and a centered status label.
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(1);
                linearLayout.setGravity(1);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ReportHelper.dp(activity, 18));
                gradientDrawable.setColor(Color.parseColor("#121830"));
                gradientDrawable.setStroke(ReportHelper.dp(activity, 1), Color.parseColor("#2E3A5C"));
                linearLayout.setBackground(gradientDrawable);
                int dp = ReportHelper.dp(activity, 24);
                linearLayout.setPadding(dp, dp, dp, dp);
                ProgressBar progressBar = new ProgressBar(activity);
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(activity.getColor(R.color.accent2)));
                linearLayout.addView(progressBar, new LinearLayout.LayoutParams(ReportHelper.dp(activity, 40), ReportHelper.dp(activity, 40)));
                // Unlike the other branches, this one reads the language straight from the default
                // Locale, with the same ko, zh and English choice.
                String language5 = Locale.getDefault().getLanguage();
                Checks.checkNotNullExpressionValue("getLanguage(...)", language5);
                TextView statusLabel = ReportHelper.createLabel(activity, language5.equals("ko") ? "다운로드 중..." : language5.equals("zh") ? "下载中..." : "Downloading...", 13.0f, R.color.text_muted, false);
                statusLabel.setGravity(17);
                linearLayout.addView(statusLabel, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(activity, 12)));
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog. The transparent window background set below lets only the rounded card
                // show.
                AlertDialog progressDialog = new AlertDialog.Builder(activity).setView(linearLayout).setCancelable(false).create();
                Window window = progressDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                progressDialog.show();
                // The worker receives the url, the status label and the progress dialog, plus the
                // activity twice. Marking the thread as a daemon means it never keeps the runtime
                // alive by itself.
                Thread thread = new Thread(new ActionRunnable(activity, url, statusLabel, progressDialog, activity));
                thread.setDaemon(true);
                thread.start();
                return;
        }
    }
}
