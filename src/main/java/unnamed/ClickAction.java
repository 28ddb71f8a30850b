package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelin.master.DashboardActivity;
import com.prilelin.master.DayActivity;
import com.prilelin.master.DeviceLookupActivity;
import com.prilelin.master.EmployeeDetailActivity;
import com.prilelin.master.R;
import com.prilelin.master.ScanActivity;

/**
 * Kind 0: the dashboard's scan button opens ScanActivity. Kind 2: a removal row's test-result
 * button, (device key, 2, DayActivity), opens the device lookup for that IMEI, serial or QR number.
 * Kind 3: an employee's reset-password dialog. Kind 5: a calendar tile, (MainActivity, 5, date),
 * opens that day's removals.
 */
public class ClickAction implements View.OnClickListener {
    /**
     * What owner and arg hold depends on kind. Mixing them up makes the casts in onClick throw
     * ClassCastException.
     */
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ClickAction(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            DashboardActivity a = (DashboardActivity) owner;
            // Kind 0 starts from owner with arg as the intent's context.
            a.startActivity(new Intent((DashboardActivity) arg, ScanActivity.class));
            return;
        }
        if (kind == 2) {
            Activity activity = (Activity) arg;
            // Kind 2 swaps the roles: owner is the query string and arg is the activity.
            activity.startActivity(new Intent(activity, DeviceLookupActivity.class).putExtra("query", (String) owner));
            return;
        }
        if (kind == 5) {
            Activity activity = (Activity) owner;
            activity.startActivity(new Intent(activity, DayActivity.class).putExtra("date", (String) arg));
            return;
        }
        // Any kind other than 0, 2 or 5 falls through to here, with owner an
        // EmployeeDetailActivity and arg the text under the title.
        EmployeeDetailActivity a = (EmployeeDetailActivity) owner;
        LinearLayout body = ReportHelper.createCard(a);
        body.addView(ReportHelper.createLabel(a, LocalizedStrings.pick("Reset Password", "비밀번호 재설정", "重置密码"), 16.0f, R.color.text_primary, true));
        body.addView(ReportHelper.createLabel(a, (String) arg, 12.0f, R.color.text_muted, false));
        EditText field = new EditText(a);
        field.setHint(LocalizedStrings.pick("New password (8+ chars)", "새 비밀번호 (8자 이상)", "新密码（至少 8 位）"));
        // The password variation masks what is typed.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setTextColor(a.getColor(R.color.text_primary));
        field.setHintTextColor(a.getColor(R.color.text_muted));
        body.addView(field, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(a, 12)));
        TextView button = ReportHelper.createButton(a, LocalizedStrings.pick("Save", "저장", "保存"));
        body.addView(button, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(a, 14)));
        AlertDialog dialog = new AlertDialog.Builder(a).setView(body).create();
        // Color 0 is transparent, so only the card's own background shows around the body.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The listener is attached before show(), so the button handles the first tap.
        button.setOnClickListener(new ButtonClickHandler(dialog, field, button, a, a));
        dialog.show();
    }
}
