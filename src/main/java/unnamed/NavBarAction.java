package unnamed;

import android.content.Intent;

import com.prilelin.master.AccountActivity;
import com.prilelin.master.DashboardActivity;
import com.prilelin.master.MainActivity;

/** A slot of the dashboard's bottom bar: 0 opens the removals calendar, 1 the account screen. */
public final class NavBarAction extends LambdaBase implements ResultSupplier {
    public final DashboardActivity activity;
    public final int kind;

    public NavBarAction(DashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 0 opens the calendar, and any other kind opens the account screen. Unit is returned
        // to fit ResultSupplier.
        activity.startActivity(new Intent(activity, kind == 0 ? MainActivity.class : AccountActivity.class));
        return ReportHelper.THREE;
    }
}
