/*
 * Click listener that, on any click, calls DashboardActivity.openSection with the kind and label
 * captured at construction. Both mode branches make the same call. They differ only in the
 * parameter names passed to Checks.checkParameter, so mode changes nothing but the name reported
 * when a null check fails.
 */
package unnamed;

import android.view.View;

import com.prilelin.master.DashboardActivity;

/**
 * Named view listener created to respond to events in {@link DashboardActivity}.
 */
public final class DashboardClickListener implements View.OnClickListener {

    public final DashboardActivity activity;
    public final String kind;
    public final String label;
    public final int mode;

    public DashboardClickListener(DashboardActivity activity, String kind, String label, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final void onClick(View it) {
        String label = this.label;
        String kind = this.kind;
        DashboardActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Checks.checkParameter("this$0", activity);
                Checks.checkParameter("$kind", kind);
                Checks.checkParameter("$label", label);
                activity.openSection(kind, label);
                return;
            }
            default: {
                Checks.checkParameter("this$0", activity);
                Checks.checkParameter("$kind", kind);
                Checks.checkParameter("$title", label);
                activity.openSection(kind, label);
                return;
            }
        }
    }
}
