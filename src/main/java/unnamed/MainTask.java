package unnamed;

import com.prilelin.master.MainActivity;

/**
 * Kind 7 is the calendar's nav-bar action for the dashboard slot (posted by ActionLambda kind 1):
 * the calendar is opened from the dashboard, so finishing it goes back there.
 */
public final class MainTask implements Runnable {
    public final MainActivity activity;

    public MainTask(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // kind is ignored; every instance finishes the activity.
        this.activity.finish();
    }
}
