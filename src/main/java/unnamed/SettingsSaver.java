package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.master.AccountActivity;
import com.prilelin.master.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Saves the login mode (settings). Without a result it posts on its own thread and comes back to
 * the main thread with the reply, which it reports.
 */
public final class SettingsSaver implements Runnable {
    public final AccountActivity activity;
    public final String mode;
    public final JSONObject result;

    public SettingsSaver(AccountActivity activity, String mode, JSONObject result) {
        this.activity = activity;
        this.mode = mode;
        this.result = result;
    }

    /** The selected chip gets the accent colours, the others the card colours. */
    public static void styleModeOptions(ArrayList options, List modes, String selected, Context c) {
        // Options and modes are paired by index, so modes must have at least as many entries as
        // options.
        for (int i = 0; i < options.size(); i++) {
            boolean on = modes.get(i).equals(selected);
            TextView chip = (TextView) options.get(i);
            chip.setTextColor(c.getColor(on ? R.color.accent2 : R.color.text_muted));
            // Only the selected chip gets a fill, accent2 passed through withAlpha with 32; the
            // others get fill 0 and just the stroke.
            chip.setBackground(ReportHelper.roundedBackground(on ? ReportHelper.withAlpha(c.getColor(R.color.accent2), 32) : 0,
                    c.getColor(on ? R.color.accent2 : R.color.card_stroke), ReportHelper.dp(c, 10), ReportHelper.dp(c, 1)));
        }
    }

    /** holder[0] already holds the picked key (ButtonClickHandler mode 1). */
    public static void updateModeOptions(ArrayList options, List modes, String[] holder, AccountActivity activity) {
        styleModeOptions(options, modes, holder[0], activity);
        // The chip restyles at once, before any reply; the save itself runs off the main thread.
        new Thread(new SettingsSaver(activity, holder[0], null)).start();
    }

    @Override
    public final void run() {
        // A null result means this is the worker run; a non-null one is the main-thread run that
        // shows the reply.
        if (result == null) {
            JSONObject r;
            try {
                r = ApiClient.postJson("/master/settings", new JSONObject().put("mode", mode));
            } catch (Exception e) {
                // Any failure becomes a reply with no ok field, so the error branch of the toast
                // is shown.
                r = new JSONObject();
            }
            // The toast has to be shown on the main thread, so the reply goes back through
            // mainHandler as a new instance.
            activity.mainHandler.post(new SettingsSaver(activity, mode, r));
            return;
        }
        Toast.makeText(activity, result.optBoolean("ok") ? LocalizedStrings.pick("Saved.", "저장되었습니다.", "已保存。")
                : AccountActivity.getErrorMessage(activity, result.optString("error")), Toast.LENGTH_SHORT).show();
    }
}
