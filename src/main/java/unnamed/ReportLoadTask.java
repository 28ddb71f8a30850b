/*
 * Loads the report list for a ReportActivity in steps chosen by mode. Mode 0 requests the wipe
 * list or the test report, depending on the activity's mode, and stores the items array. It then
 * posts a mode 1 task to mainHandler. Mode 1 hides the spinner and redraws the filter tabs and
 * list; any other mode only redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.prilelin.master.ReportActivity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportLoadTask implements Runnable {
    public final int mode;
    public final ReportActivity activity;

    public ReportLoadTask(ReportActivity reportActivity, int i) {
        this.mode = i;
        this.activity = reportActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskMode = this.mode;
        ReportActivity reportActivity = this.activity;
        switch (taskMode) {
            case 0:
                Checks.checkNotNullParameter("this$0", reportActivity);
                JSONObject response;
                try {
                    if (Checks.areEqual(reportActivity.mode, "wipe")) {
                        // The tz value is URL-encoded so it can be passed in the query string.
                        response = ApiClient.getJson("/master/wipe_list?tz=" + URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8"));
                    } else {
                        response = ApiClient.getJson("/master/test_report?tz=" + URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8"));
                    }
                } catch (Exception unused) {
                    response = new JSONObject();
                    reportActivity.mainHandler.post(() -> Toast.makeText(reportActivity, LocalizedStrings.pick("Could not load.", "불러올 수 없습니다.", "无法加载。"), 1).show());
                }
                JSONArray items = response.optJSONArray("items");
                // A response with no items array also yields an empty array, never null.
                reportActivity.reports = items == null ? new JSONArray() : items;
                reportActivity.mainHandler.post(new ReportLoadTask(reportActivity, 1));
                return;
            case 1:
                Checks.checkNotNullParameter("this$0", reportActivity);
                View view = reportActivity.spinner;
                if (view != null) {
                    view.setVisibility(8);
                    reportActivity.updateFilterTabs();
                    reportActivity.refreshList();
                    return;
                }
                // Reaching here means the spinner field was never assigned; throwUninitialized
                // reports that.
                Checks.throwUninitialized("spinner");
                throw null;
            default:
                Checks.checkNotNullParameter("this$0", reportActivity);
                reportActivity.refreshList();
                return;
        }
    }
}
