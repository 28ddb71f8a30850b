/*
 * Handles a click on a month-stepping control in a calendar dialog. The integer given at
 * construction selects the direction, so one class serves both the back and forward controls. Each
 * click moves the owner's shared calendar by one month. It then calls ReportActivity.fillCalendar
 * with the label, grid, context and dialog it captured so the view shows the new month.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelin.master.ReportActivity;

import java.util.Calendar;

public final class MonthStepClickListener implements View.OnClickListener {
    /**
     * 0 steps the calendar back one month; any other value steps it forward.
     */
    public final int direction;
    public final ReportActivity owner;
    public final TextView monthLabel;
    public final LinearLayout grid;
    public final ReportActivity context;
    public final Dialog dialog;

    public MonthStepClickListener(ReportActivity owner, TextView monthLabel, LinearLayout grid, ReportActivity context, Dialog dialog, int i) {
        this.direction = i;
        this.owner = owner;
        this.monthLabel = monthLabel;

        this.grid = grid;

        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        ReportActivity context = this.context;
        LinearLayout grid = this.grid;
        TextView monthLabel = this.monthLabel;
        ReportActivity owner = this.owner;
        // Both branches check all five captured references before the shared calendar is changed,
        // and differ only in the sign of the month step.
        switch (this.direction)
        {
        case 0:
            NullChecks.checkParameter("this$0", owner);
            NullChecks.checkParameter("$monthLbl", monthLabel);
            NullChecks.checkParameter("$grid", grid);
            NullChecks.checkParameter("$c", context);
            NullChecks.checkParameter("$dlg", dialog);
            // Calendar.add carries into the year, so stepping back from January gives December of
            // the previous year.
            owner.calendar.add(Calendar.MONTH, -1);
            ReportActivity.fillCalendar(monthLabel, owner, grid, context, dialog);
            return;
        default:
            NullChecks.checkParameter("this$0", owner);
            NullChecks.checkParameter("$monthLbl", monthLabel);
            NullChecks.checkParameter("$grid", grid);
            NullChecks.checkParameter("$c", context);
            NullChecks.checkParameter("$dlg", dialog);
            owner.calendar.add(Calendar.MONTH, 1);
            ReportActivity.fillCalendar(monthLabel, owner, grid, context, dialog);
            return;
        }
    }
}
