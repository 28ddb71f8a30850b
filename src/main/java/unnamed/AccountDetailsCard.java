/*
 * Fills a card LinearLayout with label and value rows describing one account, read from a
 * JSONObject that may be null. bind takes the card and picks each label in one of three languages
 * through LocalizedStrings. It reads fields with JSONObject's opt getters, so missing keys fall
 * back to defaults, and adds one row per field through addRow or addValueRow. Plan expiry, days
 * remaining and member-since rows appear only when their value is present. Rows are appended in
 * the order they are added.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelin.master.AccountActivity;
import com.prilelin.master.R;

import org.json.JSONObject;

public final class AccountDetailsCard extends LambdaBase implements DialogBodyBuilder {
    /**
     * Activity used as the Context for every view created here and passed through to the row
     * helpers.
     */
    public final AccountActivity account;
    /**
     * Account data; may be null, in which case each lookup in bind falls back to a dash, zero or a
     * default.
     */
    public final JSONObject accountJson;

    public AccountDetailsCard(AccountActivity accountActivity, JSONObject jsonObject) {
        this.account = accountActivity;
        this.accountJson = jsonObject;
    }

    /**
     * Builds one horizontal row. Both children get zero base width with weights 1 and 1.5, so the
     * value takes 1.5 / 2.5 = 60% of the row and the label 40%. The label always uses the muted
     * color and the value uses colorRes. The row is appended after the layout's existing children.
     */
    public static final void addValueRow(AccountActivity accountActivity, LinearLayout linearLayout, String label, String value, int colorRes) {
        LinearLayout row = new LinearLayout(accountActivity);
        row.setOrientation(0);
        TextView labelView = ReportHelper.createLabel(accountActivity, label, 12.5f, R.color.text_muted, false);
        row.addView(labelView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView valueView = ReportHelper.createLabel(accountActivity, value, 12.5f, colorRes, true);
        valueView.setGravity(8388613);
        row.addView(valueView, new LinearLayout.LayoutParams(0, -2, 1.5f));
        linearLayout.addView(row, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(accountActivity, 12)));
    }

    /**
     * Adds a value row in the primary text color; addValueRow is called directly only for rows
     * whose color carries meaning.
     */
    public static void addRow(AccountActivity accountActivity, LinearLayout linearLayout, String label, String value) {
        addValueRow(accountActivity, linearLayout, label, value, R.color.text_primary);
    }

    @Override // unnamed.DialogBodyBuilder
    public final Object bind(Object obj) {
        // The cast throws ClassCastException unless the builder is given a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) obj;
        Checks.checkNotNullParameter("card", linearLayout);
        String nameLabel = LocalizedStrings.pick("Name", "이름", "姓名");
        JSONObject json = this.accountJson;
        // The dash fallback applies when accountJson is null; a missing key returns optString's
        // empty default instead.
        String fullName = json != null ? json.optString("full_name") : null;
        AccountActivity accountActivity = this.account;
        addRow(accountActivity, linearLayout, nameLabel, fullName == null ? "-" : fullName);
        AccountDetailsCard.addRow(accountActivity, linearLayout, LocalizedStrings.pick("User ID", "사용자 ID", "用户 ID"), String.valueOf(json != null ? json.optInt("id") : 0));
        String usernameLabel = LocalizedStrings.pick("Username", "사용자 아이디", "用户名");
        String username = json != null ? json.optString("username") : null;
        // The at-sign is added even to the fallback, so a null accountJson shows @-.
        AccountDetailsCard.addRow(accountActivity, linearLayout, usernameLabel, "@" + (username == null ? "-" : username));
        String emailLabel = LocalizedStrings.pick("Email", "이메일", "邮箱");
        String email = json != null ? json.optString("email") : null;
        AccountDetailsCard.addRow(accountActivity, linearLayout, emailLabel, email == null ? "-" : email);
        String mobileLabel = LocalizedStrings.pick("Mobile", "휴대폰", "手机");
        String mobile = json != null ? json.optString("mobile") : null;
        // optString renders a JSON null as the text null, so both that and an empty string show a
        // dash below.
        if (mobile == null) {
            mobile = "";
        }
        AccountDetailsCard.addRow(accountActivity, linearLayout, mobileLabel, mobile.length() > 0 && !mobile.equals("null") ? mobile : "-");
        String roleLabel = LocalizedStrings.pick("Role", "역할", "角色");
        boolean enabled = true;
        // Only a true is_employee gives Employee; a false, missing or non-boolean value, or a null
        // accountJson, gives Owner.
        String role = json != null && json.optBoolean("is_employee") ? LocalizedStrings.pick("Employee", "직원", "员工") : LocalizedStrings.pick("Owner", "소유자", "所有者");
        AccountDetailsCard.addRow(accountActivity, linearLayout, roleLabel, role);
        // enabled defaults to 1 when absent, so only an explicit value other than 1, such as 0 or
        // 2, shows Disabled in the fail color.
        if ((json != null ? json.optInt("enabled", 1) : 1) != 1) {
            enabled = false;
        }
        AccountDetailsCard.addValueRow(accountActivity, linearLayout, LocalizedStrings.pick("Status", "상태", "状态"), LocalizedStrings.pick(enabled ? "Active" : "Disabled", enabled ? "활성" : "비활성", enabled ? "活跃" : "已禁用"), enabled ? R.color.pass : R.color.fail);
        String planLabel = LocalizedStrings.pick("Plan", "요금제", "套餐");
        String plan = json != null ? json.optString("plan") : null;
        AccountDetailsCard.addRow(accountActivity, linearLayout, planLabel, plan != null ? plan : "-");
        String planExpiry = json != null ? json.optString("plan_expiry") : null;
        if (planExpiry == null) {
            planExpiry = "";
        }
        if (planExpiry.length() > 0 && !planExpiry.equals("null")) {
            String expiryLabel = LocalizedStrings.pick("Plan Expiry", "만료일", "套餐到期");
            // Keeps at most the first 10 characters: a 19-character timestamp is cut to 10, and a
            // 6-character value is kept whole.
            String expiryDate = planExpiry.substring(0, Math.min(10, planExpiry.length()));
            Checks.checkNotNullExpressionValue("substring(...)", expiryDate);
            AccountDetailsCard.addRow(accountActivity, linearLayout, expiryLabel, expiryDate);
        }
        // -99999 marks a missing "plan_days" value
        int optInt = json != null ? json.optInt("plan_days", -99999) : -99999;
        // The row is skipped only when plan_days is absent. Values of 7 or fewer, including zero
        // and negatives, use the warning color; 8 shows the pass color.
        if (optInt != -99999) {
            AccountDetailsCard.addValueRow(accountActivity, linearLayout, LocalizedStrings.pick("Days Remaining", "남은 일수", "剩余天数"), String.valueOf(optInt), optInt <= 7 ? R.color.warn : R.color.pass);
        }
        // A missing login_count or a null accountJson shows 0.
        AccountDetailsCard.addValueRow(accountActivity, linearLayout, LocalizedStrings.pick("Total Logins", "총 로그인", "总登录"), String.valueOf(json != null ? json.optInt("login_count") : 0), R.color.accent2);
        String createdAt = json != null ? json.optString("created_at") : null;
        if (createdAt == null) {
            createdAt = "";
        }
        // Same rule as plan expiry: empty or null text hides the row, otherwise up to the first 10
        // characters are shown.
        if (createdAt.length() > 0 && !createdAt.equals("null")) {
            String memberSinceLabel = LocalizedStrings.pick("Member Since", "가입일", "注册于");
            String createdDate = createdAt.substring(0, Math.min(10, createdAt.length()));
            Checks.checkNotNullExpressionValue("substring(...)", createdDate);
            AccountDetailsCard.addRow(accountActivity, linearLayout, memberSinceLabel, createdDate);
        }
        return ReportHelper.THREE;
    }
}
