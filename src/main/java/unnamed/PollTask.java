package unnamed;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.master.DashboardActivity;
import com.prilelin.master.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard's poll for employees waiting for approval (kind 3). It runs on the main thread
 * while the screen is resumed, asks "emp_pending" on a thread, shows the first waiting employee
 * when no decision dialog is open, and posts itself again; onPause ends the chain.
 */
public final class PollTask implements Runnable {
    public final int kind;
    public final DashboardActivity activity;

    public PollTask(int kind, DashboardActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DashboardActivity a = this.activity;
        // This is checked before the network call, so a paused screen ends the chain at once.
        if (!a.resumed) return;
        // The network call runs off the main thread, where Android forbids it.
        new Thread(() -> {
            JSONArray items = null;
            try {
                // Any failure leaves items null, which counts as nobody waiting; the poll still
                // reschedules.
                items = ApiClient.getJson("/master/emp_pending").optJSONArray("items");
            } catch (Exception e) {
            }
            JSONObject employee = items == null ? null : items.optJSONObject(0);
            a.handler.post(() -> {
                // This is checked again on the main thread because the screen may have paused
                // during the call. In that case nothing is shown or posted.
                if (!a.resumed) return;
                // Only the first waiting employee is shown. Others appear on later polls, after
                // this one is decided and no dialog is open.
                if (employee != null && !a.loading && (a.dialog == null || !a.dialog.isShowing())) show(a, employee);
                // A fresh task is posted 5000 ms later, so each chain keeps one pending task.
                a.handler.postDelayed(new PollTask(kind, a), 5000L);
            });
        }).start();
    }

    /** One employee at a time: loading stays set until Accept or Reject closes the dialog. */
    static void show(DashboardActivity a, JSONObject employee) {
        LinearLayout body = ReportHelper.createCard(a);
        body.addView(ReportHelper.createLabel(a, LocalizedStrings.pick("New employee sign-in", "새 직원 로그인", "新员工登录"), 16.0f, R.color.text_primary, true));
        body.addView(ReportHelper.createLabel(a, employee.optString("full_name") + " (@" + employee.optString("username") + ")", 13.0f, R.color.text_primary, false), ReportHelper.layoutParams(-1, -2, ReportHelper.dp(a, 10)));
        body.addView(ReportHelper.createLabel(a, employee.optString("device_name"), 12.0f, R.color.text_muted, false));
        // The dialog can't be cancelled, so back or an outside tap can't close it while loading is
        // still set.
        AlertDialog dialog = new AlertDialog.Builder(a).setView(body).setCancelable(false).create();
        TextView accept = ReportHelper.createButton(a, LocalizedStrings.pick("Accept", "승인", "批准"));
        accept.setOnClickListener(new ActionClickListener(a, a, employee, 0));
        TextView reject = ReportHelper.createButton(a, LocalizedStrings.pick("Reject", "거절", "拒绝"));
        reject.setBackground(ReportHelper.roundedBackground(a.getColor(R.color.fail), 0, ReportHelper.dp(a, 12), 0));
        reject.setOnClickListener(v -> {
            new Thread(new TaskRunnable2(employee, 2, "reject", a)).start();
            a.loading = false;
            dialog.dismiss();
            Toast.makeText(a, LocalizedStrings.pick("Rejected.", "거절됨.", "已拒绝。"), 1).show();
        });
        body.addView(accept, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(a, 16)));
        body.addView(reject, ReportHelper.layoutParams(-1, -2, ReportHelper.dp(a, 8)));
        // A transparent window lets only the card's rounded background show.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        a.dialog = dialog;
        // This is set before show, so the next poll never opens a second dialog.
        a.loading = true;
        dialog.show();
    }
}
