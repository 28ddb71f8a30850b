/*
 * Builds an employee detail screen from a parsed JSON reply, or, for any kind other than 0, shows
 * a toast reporting whether a logout succeeded. Rendering clears the activity's content layout and
 * rebuilds it from top to bottom. The parts are a header card with an initial avatar, name, handle
 * and account state, then a grid of five stat cards in rows of three, a reset password button, a
 * row of force logout and delete buttons, and a recent activity list. Each step reads
 * contentLayout again from the activity, so that field must be set before run is called. Because
 * run creates and attaches views, it must execute on the UI thread.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.master.EmployeeDetailActivity;
import com.prilelin.master.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EmployeeDetailLoader implements Runnable {
    // 0 renders the employee details, any other value reports the logout result.
    public final int kind;
    /**
     * The screen whose contentLayout receives the views. For the logout kind it serves only as the
     * toast context.
     */
    public final EmployeeDetailActivity activity;
    /**
     * The parsed reply. Case 0 reads ok, employee, stats and activity from it, and the logout case
     * reads only ok.
     */
    public final JSONObject response;

    public EmployeeDetailLoader(EmployeeDetailActivity employeeDetailActivity, JSONObject response, int kind) {
        this.kind = kind;
        this.activity = employeeDetailActivity;
        this.response = response;
    }

    @Override
    public final void run() {
        EmployeeDetailActivity employeeDetailActivity = this.activity;
        JSONObject response = this.response;
        switch (this.kind) {
            case 0:
                Checks.checkNotNullParameter("this$0", employeeDetailActivity);
                Checks.checkNotNullParameter("$r", response);
                ViewGroup viewGroup = employeeDetailActivity.contentLayout;
                if (viewGroup != null) {
                    // Clearing first means that running the loader again replaces the screen
                    // instead of appending a second copy.
                    viewGroup.removeAllViews();
                    JSONObject employee = response.optJSONObject("employee");
                    // A false or missing ok, or a missing employee object, shows one muted line
                    // and stops. The stats and buttons below are therefore built only for a loaded
                    // employee.
                    if (!response.optBoolean("ok") || employee == null) {
                        ViewGroup viewGroup2 = employeeDetailActivity.contentLayout;
                        if (viewGroup2 != null) {
                            String language = LanguageHelper.getLanguage("getLanguage(...)");
                            String message = language.equals("ko") ? "불러올 수 없음." : language.equals("zh") ? "无法加载。" : "Could not load.";
                            TextView textView = new TextView(employeeDetailActivity);
                            textView.setText(message);
                            textView.setTextSize(13.0f);
                            textView.setTextColor(employeeDetailActivity.getColor(R.color.text_muted));
                            viewGroup2.addView(textView);
                            return;
                        }
                        Checks.throwUninitialized("content");
                        throw null;
                    }
                    JSONObject statsJson = response.optJSONObject("stats");
                    // A missing stats object is replaced by an empty one, so each optInt below
                    // yields 0 instead of failing.
                    if (statsJson == null) {
                        statsJson = new JSONObject();
                    }
                    LinearLayout createCard = ReportHelper.createCard(employeeDetailActivity);
                    // The header card is horizontal (orientation 0) and vertically centered
                    // (gravity 16).
                    createCard.setOrientation(0);
                    createCard.setGravity(16);
                    String fullName = employee.optString("full_name");
                    TextView textView2 = new TextView(employeeDetailActivity);
                    Checks.checkNotNull(fullName);
                    String initial;
                    // The avatar shows the first character in upper case using Locale.ROOT, so the
                    // result does not depend on the device locale; for example "zoe" gives "Z". A
                    // missing or empty name falls back to "E".
                    if (fullName.length() > 0) {
                        String substring = fullName.substring(0, 1);
                        Checks.checkNotNullExpressionValue("substring(...)", substring);
                        initial = substring.toUpperCase(Locale.ROOT);
                        Checks.checkNotNullExpressionValue("toUpperCase(...)", initial);
                    } else {
                        initial = "E";
                    }
                    textView2.setText(initial);
                    textView2.setTextSize(20.0f);
                    textView2.setTextColor(employeeDetailActivity.getColor(R.color.accent2));
                    textView2.setGravity(17);
                    textView2.setTypeface(textView2.getTypeface(), 1);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Shape 1 is an oval, and the square 50dp size turns it into a circle.
                    gradientDrawable.setShape(1);
                    gradientDrawable.setColor(Color.parseColor("#182544"));
                    gradientDrawable.setStroke(ReportHelper.dp(employeeDetailActivity, 1), employeeDetailActivity.getColor(R.color.accent2));
                    textView2.setBackground(gradientDrawable);
                    createCard.addView(textView2, new LinearLayout.LayoutParams(ReportHelper.dp(employeeDetailActivity, 50), ReportHelper.dp(employeeDetailActivity, 50)));
                    LinearLayout linearLayout = new LinearLayout(employeeDetailActivity);
                    linearLayout.setOrientation(1);
                    linearLayout.setPadding(ReportHelper.dp(employeeDetailActivity, 13), 0, 0, 0);
                    linearLayout.addView(ReportHelper.createLabel(employeeDetailActivity, fullName, 16.0f, R.color.text_primary, true));
                    // The second line joins the username after an @ and the email after a middle
                    // dot. Missing keys appear as empty text.
                    TextView createLabel = ReportHelper.createLabel(employeeDetailActivity, "@" + employee.optString("username") + "  ·  " + employee.optString("email"), 11.5f, R.color.text_muted, false);
                    createLabel.setPadding(0, ReportHelper.dp(employeeDetailActivity, 2), 0, 0);
                    linearLayout.addView(createLabel);
                    // A missing enabled key defaults to 1, so such an account shows as active. Any
                    // other value, such as 0, shows as disabled in the fail color.
                    boolean enabled = employee.optInt("enabled", 1) == 1;
                    String statusText;
                    if (enabled) {
                        String language = LanguageHelper.getLanguage("getLanguage(...)");
                        statusText = language.equals("ko") ? "활성 계정" : language.equals("zh") ? "活跃账户" : "Active account";
                    } else {
                        String language = LanguageHelper.getLanguage("getLanguage(...)");
                        statusText = language.equals("ko") ? "비활성" : language.equals("zh") ? "已禁用" : "Disabled";
                    }
                    int statusColor = enabled ? R.color.pass : R.color.fail;
                    TextView createLabel2 = ReportHelper.createLabel(employeeDetailActivity, statusText, 11.0f, statusColor, true);
                    createLabel2.setPadding(0, ReportHelper.dp(employeeDetailActivity, 3), 0, 0);
                    linearLayout.addView(createLabel2);
                    // Width 0 with weight 1 makes the text column take all the space left after
                    // the avatar.
                    createCard.addView(linearLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    ViewGroup viewGroup3 = employeeDetailActivity.contentLayout;
                    if (viewGroup3 != null) {
                        viewGroup3.addView(createCard, ReportHelper.layoutParams(-1, -2, 0));
                        // Five label and value pairs in a fixed order. The labels follow the
                        // current language through localized, which is why the percent check below
                        // tests all three languages.
                        List statItems = ListUtils.listOf(new LabelColor[]{new LabelColor(LocalizedStrings.localized("Logins", "로그인", "登录"), Integer.valueOf(statsJson.optInt("logins"))), new LabelColor(LocalizedStrings.localized("Devices", "기기", "设备"), Integer.valueOf(statsJson.optInt("devices"))), new LabelColor(LocalizedStrings.localized("Tests", "테스트", "测试"), Integer.valueOf(statsJson.optInt("tests"))), new LabelColor(LocalizedStrings.localized("Pass Rate", "합격률", "通过率"), Integer.valueOf(statsJson.optInt("pass_rate"))), new LabelColor(LocalizedStrings.localized("MDM", "MDM", "MDM"), Integer.valueOf(statsJson.optInt("mdm_total")))});
                        Iterator it = statItems.iterator();
                        LinearLayout linearLayout2 = null;
                        int index = 0;
                        while (it.hasNext()) {
                            Object next = it.next();
                            // The counter advances only after a card has been added. A negative
                            // index means the int counter wrapped, and the loop then stops with an
                            // exception.
                            int nextIndex = index + 1;
                            if (index >= 0) {
                                LabelColor labelColor = (LabelColor) next;
                                String label = (String) labelColor.first;
                                int intValue = ((Number) labelColor.second).intValue();
                                // column is 0, 1 or 2 for the slots of a row. Items 0 to 2 fill
                                // the first row, and items 3 and 4 fill the second.
                                int column = index % 3;
                                // Start a new row of three stat cards.
                                if (column == 0) {
                                    linearLayout2 = new LinearLayout(employeeDetailActivity);
                                    linearLayout2.setOrientation(0);
                                    ViewGroup viewGroup4 = employeeDetailActivity.contentLayout;
                                    if (viewGroup4 != null) {
                                        // 11dp is converted by hand from the display density and
                                        // truncated; for example, density 2.75 gives 30 pixels.
                                        int topMargin = (int) (11 * employeeDetailActivity.getResources().getDisplayMetrics().density);
                                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                                        rowParams.topMargin = topMargin;
                                        viewGroup4.addView(linearLayout2, rowParams);
                                    } else {
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                }
                                LinearLayout createCard2 = ReportHelper.createCard(employeeDetailActivity);
                                // A label containing Rate, 률 or 通过 gets a percent sign, so a
                                // pass_rate of 87 shows as "87%" in any of the three languages.
                                // The other counts show bare numbers.
                                createCard2.addView(ReportHelper.createLabel(employeeDetailActivity, (DateUtils.contains(label, "Rate", false) || DateUtils.contains(label, "률", false) || DateUtils.contains(label, "通过", false)) ? intValue + "%" : String.valueOf(intValue), 18.0f, R.color.text_primary, true));
                                TextView createLabel3 = ReportHelper.createLabel(employeeDetailActivity, label, 10.5f, R.color.text_muted, false);
                                createLabel3.setPadding(0, ReportHelper.dp(employeeDetailActivity, 2), 0, 0);
                                createCard2.addView(createLabel3);
                                // linearLayout2 is set on the first item, whose column is always
                                // 0, so it is never null here.
                                Checks.checkNotNull(linearLayout2);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                                // Only the first card in a row has no left margin; the others are
                                // spaced 10dp apart.
                                layoutParams.leftMargin = column != 0 ? ReportHelper.dp(employeeDetailActivity, 10) : 0;
                                linearLayout2.addView(createCard2, layoutParams);
                                index = nextIndex;
                            } else {
                                throw new ArithmeticException("Index overflow has happened.");
                            }
                        }
                        // Pad the last row with empty cells so the cards keep their width.
                        int size = statItems.size() % 3;
                        if (size != 0) {
                            // With five items, 5 % 3 is 2, so one spacer fills the third slot of
                            // the second row. Weight 1 gives the spacer the same width as a card.
                            int missing = 3 - size;
                            for (int pad = 0; pad < missing; pad++) {
                                Checks.checkNotNull(linearLayout2);
                                View view = new View(employeeDetailActivity);
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                                // Spacers use the same 10dp left margin as the cards after the
                                // first, computed directly from the density.
                                layoutParams2.leftMargin = (int) (10 * employeeDetailActivity.getResources().getDisplayMetrics().density);
                                linearLayout2.addView(view, layoutParams2);
                            }
                        }
                        View createButton = ReportHelper.createButton(employeeDetailActivity, LocalizedStrings.localized("Reset Password", "비밀번호 재설정", "重置密码"));
                        ViewGroup viewGroup5 = employeeDetailActivity.contentLayout;
                        if (viewGroup5 != null) {
                            viewGroup5.addView(createButton, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(employeeDetailActivity, 16)));
                            // The reset password click handler receives the employee's full name.
                            createButton.setOnClickListener(new ClickAction(employeeDetailActivity, 3, fullName));
                            LinearLayout linearLayout3 = new LinearLayout(employeeDetailActivity);
                            linearLayout3.setOrientation(0);
                            // Force logout uses the warn color and delete uses the fail color.
                            // Both listeners get the activity twice and differ only by kind, 3 or
                            // 1.
                            TextView createOptionButton = employeeDetailActivity.createOptionButton(LocalizedStrings.localized("Force Logout", "강제 로그아웃", "强制登出"), R.color.warn, new EmployeeActionListener(employeeDetailActivity, employeeDetailActivity, 3));
                            TextView createOptionButton2 = employeeDetailActivity.createOptionButton(LocalizedStrings.localized("Delete Account", "계정 삭제", "删除账户"), R.color.fail, new EmployeeActionListener(employeeDetailActivity, employeeDetailActivity, 1));
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            // 6dp on each inner side gives a 12dp gap between the two equal-width
                            // buttons.
                            layoutParams3.rightMargin = ReportHelper.dp(employeeDetailActivity, 6);
                            linearLayout3.addView(createOptionButton, layoutParams3);
                            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            layoutParams4.leftMargin = ReportHelper.dp(employeeDetailActivity, 6);
                            linearLayout3.addView(createOptionButton2, layoutParams4);
                            ViewGroup viewGroup6 = employeeDetailActivity.contentLayout;
                            if (viewGroup6 != null) {
                                viewGroup6.addView(linearLayout3, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(employeeDetailActivity, 10)));
                                ViewGroup viewGroup7 = employeeDetailActivity.contentLayout;
                                if (viewGroup7 != null) {
                                    TextView createLabel4 = ReportHelper.createLabel(employeeDetailActivity, LocalizedStrings.localized("Recent Activity", "최근 활동", "最近活动"), 14.0f, R.color.text_primary, true);
                                    createLabel4.setPadding(ReportHelper.dp(employeeDetailActivity, 2), ReportHelper.dp(employeeDetailActivity, 18), 0, ReportHelper.dp(employeeDetailActivity, 8));
                                    viewGroup7.addView(createLabel4);
                                    JSONArray activityItems = response.optJSONArray("activity");
                                    // A missing or empty activity array shows a muted placeholder
                                    // and ends rendering here.
                                    if (activityItems == null || activityItems.length() == 0) {
                                        ViewGroup viewGroup8 = employeeDetailActivity.contentLayout;
                                        if (viewGroup8 != null) {
                                            viewGroup8.addView(ReportHelper.createLabel(employeeDetailActivity, LocalizedStrings.localized("No activity yet.", "활동 없음.", "暂无活动。"), 12.0f, R.color.text_muted, false));
                                            return;
                                        }
                                        Checks.throwUninitialized("content");
                                        throw null;
                                    }
                                    int length = activityItems.length();
                                    int activityIndex = 0;
                                    while (activityIndex < length) {
                                        // Entries that are not JSON objects are skipped. The index
                                        // still advances, so the loop always ends after length
                                        // steps.
                                        JSONObject item = activityItems.optJSONObject(activityIndex);
                                        if (item != null) {
                                            LinearLayout linearLayout4 = new LinearLayout(employeeDetailActivity);
                                            linearLayout4.setOrientation(1);
                                            linearLayout4.setBackground(ReportHelper.roundedBackground(employeeDetailActivity.getColor(R.color.card), employeeDetailActivity.getColor(R.color.card_stroke), ReportHelper.dp(employeeDetailActivity, 12), ReportHelper.dp(employeeDetailActivity, 1)));
                                            int padding = ReportHelper.dp(employeeDetailActivity, 11);
                                            linearLayout4.setPadding(padding, ReportHelper.dp(employeeDetailActivity, 9), padding, ReportHelper.dp(employeeDetailActivity, 9));
                                            String title = item.optString("title");
                                            Checks.checkNotNullExpressionValue("optString(...)", title);
                                            linearLayout4.addView(ReportHelper.createLabel(employeeDetailActivity, title, 12.5f, R.color.text_primary, true));
                                            String timestamp = item.optString("ts");
                                            Checks.checkNotNull(timestamp);
                                            // optString returns the text "null" for a JSON null.
                                            // That value and an empty value both leave out the
                                            // time line.
                                            if (timestamp.length() > 0 && !timestamp.equals("null")) {
                                                // Keeps at most 16 characters and replaces T with a
                                                // space, so a value shaped YYYY-MM-DDTHH:MM:SS shows
                                                // as YYYY-MM-DD HH:MM. Shorter values are kept
                                                // whole.
                                                String shortTimestamp = timestamp.substring(0, Math.min(16, timestamp.length()));
                                                Checks.checkNotNullExpressionValue("substring(...)", shortTimestamp);
                                                TextView createLabel5 = ReportHelper.createLabel(employeeDetailActivity, StringUtils.replace(shortTimestamp, "T", " "), 10.0f, R.color.text_muted, false);
                                                createLabel5.setPadding(0, ReportHelper.dp(employeeDetailActivity, 2), 0, 0);
                                                linearLayout4.addView(createLabel5);
                                            }
                                            ViewGroup viewGroup9 = employeeDetailActivity.contentLayout;
                                            if (viewGroup9 != null) {
                                                viewGroup9.addView(linearLayout4, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(employeeDetailActivity, 8)));
                                                activityIndex++;
                                            } else {
                                                Checks.throwUninitialized("content");
                                                throw null;
                                            }
                                        } else {
                                            activityIndex++;
                                        }
                                    }
                                    return;
                                }
                                Checks.throwUninitialized("content");
                                throw null;
                            }
                            Checks.throwUninitialized("content");
                            throw null;
                        }
                        Checks.throwUninitialized("content");
                        throw null;
                    }
                    Checks.throwUninitialized("content");
                    throw null;
                }
                Checks.throwUninitialized("content");
                throw null;
            default:
                Checks.checkNotNullParameter("$c", employeeDetailActivity);
                Checks.checkNotNullParameter("$rr", response);
                String message;
                // optBoolean treats a missing ok as false, so only an explicit true shows the
                // logged out message, and anything else shows failed.
                if (response.optBoolean("ok")) {
                    String language = LanguageHelper.getLanguage("getLanguage(...)");
                    message = language.equals("ko") ? "로그아웃됨." : language.equals("zh") ? "已登出。" : "Logged out.";
                } else {
                    String language = LanguageHelper.getLanguage("getLanguage(...)");
                    message = language.equals("ko") ? "실패." : language.equals("zh") ? "失败。" : "Failed.";
                }
                Toast.makeText(employeeDetailActivity, message, 1).show();
                return;
        }
    }
}
