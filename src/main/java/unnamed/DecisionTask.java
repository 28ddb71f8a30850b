package unnamed;

import android.widget.Toast;

import com.prilelin.master.AccountActivity;
import com.prilelin.master.ApprovalActivity;

import org.json.JSONObject;

/**
 * Mode 0 sends the decision to the server, then queues mode 1 on the UI thread, or shows the
 * error when the server did not take the decision. Mode 1 shows a toast and finishes the activity.
 * The two constructors differ only in argument order, and that order chooses the mode.
 */
public final class DecisionTask implements Runnable {
    public final int mode;
    public final ApprovalActivity activity;
    public final String decision;

    public DecisionTask(ApprovalActivity activity, String decision) {
        this.mode = 0;
        this.activity = activity;
        this.decision = decision;
    }

    public DecisionTask(String decision, ApprovalActivity activity) {
        this.mode = 1;
        this.decision = decision;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApprovalActivity activity = this.activity;
        String decision = this.decision;

        switch (this.mode) {
            case 0: {
                CommonUtils.checkNotNullParameter("this$0", activity);
                CommonUtils.checkNotNullParameter("$decision", decision);

                String error;
                try {

                    String requestId = activity.requestId;
                    // A missing requestId aborts the request, which the catch below reports.
                    if (requestId == null) {
                        CommonUtils.throwUninitializedPropertyAccessException("reqId");
                        throw null;
                    }

                    JSONObject body = (new JSONObject()).put("id", requestId).put("decision", decision);
                    CommonUtils.checkNotNullExpressionValue("put(...)", body);
                    JSONObject reply = ApiClient.postJson("/master/login_decide", body);
                    error = reply.optBoolean("ok") ? null : reply.optString("error");
                } catch (Exception e) {
                    error = "";
                }

                // Toasts and finish() must run on the UI thread. A decision the server did not
                // take is reported and the screen stays open, so the user can decide again.
                if (error != null) {
                    String message = AccountActivity.getErrorMessage(null, error);
                    activity.runOnUiThread(() -> Toast.makeText(activity, message, 1).show());
                    return;
                }
                activity.runOnUiThread(new DecisionTask(decision, activity));
                return;
            }
            default: {
                CommonUtils.checkNotNullParameter("$decision", decision);
                CommonUtils.checkNotNullParameter("this$0", activity);
                Toast toast;
                // Any value other than "accept" shows the rejection message.
                if (decision.equals("accept")) {
                    String language = LanguageHelper.currentLanguage(
                            "getLanguage(...)");
                    if (language.equals("ko")) {
                        toast = Toast.makeText(activity, "승인됨. 다른 단말기가 로그인되었습니다.",
                                1);
                    } else if (language.equals("zh")) {
                        toast = Toast.makeText(activity, "已批准。另一台设备已登录。",
                                1);
                    } else {
                        toast = Toast.makeText(activity, "Approved. The other device is now signed in.", 1);
                    }
                } else {
                    String language = LanguageHelper.currentLanguage(
                            "getLanguage(...)");
                    if (language.equals("ko")) {
                        toast = Toast.makeText(activity, "거부됨.", 1);
                    } else if (language.equals("zh")) {
                        toast = Toast.makeText(activity, "已拒绝。", 1);
                    } else {
                        toast = Toast.makeText(activity, "Rejected.", 1);
                    }
                }

                toast.show();
                // The activity closes after either decision.
                activity.finish();
                return;
            }
        }
    }
}
