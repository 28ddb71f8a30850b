package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilelin.master.DayActivity;
import com.prilelin.master.DeviceLookupActivity;

/**
 * Kind 2: a removal row's test-result button, (device key, 2, DayActivity), opens the device
 * lookup for that IMEI, serial or QR number. Kind 5: a calendar tile, (MainActivity, 5, date),
 * opens that day's removals.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ClickHandler(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            Activity activity = (Activity) this.arg;
            activity.startActivity(new Intent(activity, DeviceLookupActivity.class).putExtra("query", (String) this.owner));
        } else {
            Activity activity = (Activity) this.owner;
            activity.startActivity(new Intent(activity, DayActivity.class).putExtra("date", (String) this.arg));
        }
    }
}
