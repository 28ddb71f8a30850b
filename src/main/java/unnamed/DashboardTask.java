package unnamed;

import android.widget.TextView;

import com.prilelin.master.DashboardActivity;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * The dashboard's two loaders, each run on its own thread: kind 0 fills the stat cards from
 * "stats", kind 1 the welcome line from "account". A failed call leaves the views as they are.
 */
public final class DashboardTask implements Runnable {
    public final DashboardActivity activity;
    public final int kind;

    public DashboardTask(DashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DashboardActivity a = this.activity;
        // Any exception, network failures included, is dropped, so the views keep their previous
        // text.
        try {
            if (kind == 0) {
                // The offset is URL-encoded before it goes into the query string.
                JSONObject stats = ApiClient.getJson("/master/stats?tz=" + URLEncoder.encode(ApiClient.timezoneOffset(), "UTF-8")).optJSONObject("stats");
                if (stats == null) return;
                // The fetch ran on this thread; views are touched only on the handler's thread.
                a.handler.post(() -> {
                    for (Object e : a.statKeys.entrySet()) {
                        Map.Entry entry = (Map.Entry) e;
                        TextView view = (TextView) a.valueViews.get(entry.getKey());
                        // optInt yields 0 for a missing key, so such a card shows 0 rather than
                        // staying blank.
                        int value = stats.optInt((String) entry.getValue());
                        // Only the pass-rate card shows a percent.
                        if (view != null) view.setText(entry.getKey().equals("tests_pass") ? value + "%" : String.valueOf(value));
                    }
                    TextView sub = (TextView) a.subValueViews.get("mdm");
                    int devices = stats.optInt("devices");
                    if (sub != null) sub.setText(LocalizedStrings.pick("of " + devices + " devices", "기기 " + devices + "대 중", "共 " + devices + " 台设备"));
                });
            } else {
                JSONObject account = ApiClient.getJson("/master/account").optJSONObject("account");
                String name = account == null ? "" : account.optString("full_name");
                // A missing account or an empty full_name leaves the welcome line unchanged.
                if (name.isEmpty()) return;
                a.handler.post(() -> a.welcomeView.setText(LocalizedStrings.pick("Welcome back, ", "다시 오신 것을 환영합니다, ", "欢迎回来，") + name));
            }
        } catch (Exception e) {
        }
    }
}
