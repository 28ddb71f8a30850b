/*
 * Handles a tap on one month chip in a MainActivity month-picker dialog. On an enabled chip it
 * records the month, copies the selected year and month into the activity and updates
 * refreshOnResume. It then redraws the label and calendar and closes the dialog. Taps on disabled
 * chips do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.prilelin.master.MainActivity;

import java.util.Calendar;

public final class DayClickListener implements View.OnClickListener {
    public final TextView chip;
    public final IntHolder selMonth;
    public final int month;
    public final MainActivity activity;
    public final IntHolder selYear;
    public final Calendar calendar;
    public final CompatDialog dialog;

    public DayClickListener(TextView textView, IntHolder monthHolder, int i, MainActivity mainActivity, IntHolder yearHolder, Calendar calendar, CompatDialog compatDialog) {
        this.chip = textView;
        this.selMonth = monthHolder;
        // The month this chip stands for, in the activity's 1-based numbering.
        this.month = i;
        this.activity = mainActivity;
        this.selYear = yearHolder;
        this.calendar = calendar;
        this.dialog = compatDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View chipView = this.chip;
        Checks.checkNotNullParameter("$chip", chipView);
        IntHolder monthHolder = this.selMonth;
        Checks.checkNotNullParameter("$selMonth", monthHolder);
        MainActivity mainActivity = this.activity;
        Checks.checkNotNullParameter("this$0", mainActivity);
        IntHolder yearHolder = this.selYear;
        Checks.checkNotNullParameter("$selYear", yearHolder);
        CompatDialog compatDialog = this.dialog;
        Checks.checkNotNullParameter("$dialog", compatDialog);
        if (chipView.isEnabled()) {
            monthHolder.value = this.month;
            mainActivity.currentYear = yearHolder.value;
            mainActivity.currentMonth = monthHolder.value;
            Calendar calendar = this.calendar;
            // Calendar months are zero-based, hence the + 1. With calendar in March, get(2) is 2,
            // so refreshOnResume is true only if the chosen year matches and the chosen month is
            // 3.
            mainActivity.refreshOnResume = mainActivity.currentYear == calendar.get(1) && mainActivity.currentMonth == calendar.get(2) + 1;
            mainActivity.updateMonthLabel();
            mainActivity.refreshCalendar();
            compatDialog.dismiss();
        }
    }
}
