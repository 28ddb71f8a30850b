package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.prilelin.master.EmployeeDetailActivity;

import org.json.JSONObject;

/** The employee screen's option buttons: 3 forces a logout, 1 deletes the account after a confirm. */
public final class EmployeeActionListener implements View.OnClickListener {
    public final EmployeeDetailActivity activity;
    public final EmployeeDetailActivity context;
    public final int kind;

    public EmployeeActionListener(EmployeeDetailActivity activity, EmployeeDetailActivity context, int kind) {
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EmployeeDetailActivity a = this.activity;
        // Logout is sent at once with no confirmation; any other kind asks before deleting.
        if (kind == 3) {
            send(a, "/master/emp_logout", true);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(LocalizedStrings.pick("Delete Account", "계정 삭제", "删除账户"))
                .setMessage(LocalizedStrings.pick("Delete this employee? This cannot be undone.", "이 직원을 삭제할까요? 되돌릴 수 없습니다.", "删除该员工？此操作无法撤销。"))
                .setPositiveButton(LocalizedStrings.pick("Delete", "삭제", "删除"), (d, w) -> send(a, "/master/emp_delete", false))
                .setNegativeButton(LocalizedStrings.pick("Cancel", "취소", "取消"), null)
                .show();
    }

    /** Posts {id} off the main thread; the reply goes to EmployeeDetailLoader 1 (logout) or TaskRunnable 3 (delete). */
    final void send(EmployeeDetailActivity a, String path, boolean logout) {
        // Network I/O stays off the main thread, and replies are posted back through mainHandler.
        new Thread(() -> {
            JSONObject r;
            try {
                r = ApiClient.postJson(path, new JSONObject().put("id", a.employeeId));
            } catch (Exception e) {
                // A failed request becomes an empty JSONObject, so a reply is still posted to the
                // main thread.
                r = new JSONObject();
            }
            // The reply runnable decides what to show; this background thread touches no views.
            a.mainHandler.post(logout ? new EmployeeDetailLoader(a, r, 1) : new TaskRunnable(a, r, context, 3));
        }).start();
    }
}
