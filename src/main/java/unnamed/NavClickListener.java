package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Kind 2, the only one used, is DayActivity's close button: it finishes the screen, back to the
 * calendar.
 */
public final class NavClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavClickListener(int kind, Activity activity) {
        // kind is not stored; every click just finishes the activity.
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
