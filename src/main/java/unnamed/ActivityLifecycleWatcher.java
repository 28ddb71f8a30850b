package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches one activity. It acts only if that activity is destroyed and paused again without being
 * started.
 */
public final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public Object pendingToken = null;
    public final int activityHash;
    public Activity watchedActivity;
    public boolean wasStarted = false;
    public boolean wasDestroyed = false;
    public boolean pendingRemoval = false;

    public ActivityLifecycleWatcher(Activity activity) {
        this.watchedActivity = activity;
        this.activityHash = activity.hashCode();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Does nothing before destruction, after a removal has been posted, or once the activity
        // has started.
        if (!wasDestroyed || pendingRemoval || wasStarted) {
            return;
        }

        Object currentToken = pendingToken;
        Object storedToken;
        try {
            storedToken = ActivityReflection.activities.get(activity);
            // The stored reference must be the same object as pendingToken, not merely equal.
            // Reflection failures return quietly.
            if (storedToken != currentToken) {
                return;
            }
        } catch (Throwable t) {
            return;
        }

        // The watched reference is null after destruction, so identity is checked by the saved
        // hash.
        if (activity.hashCode() != activityHash) {
            return;
        }

        try {
            Object reflectedToken = ActivityReflection.tokens.get(activity);
            // Posted at the front of the handler queue so it runs before other pending messages.
            ActivityReflection.handler.postAtFrontOfQueue(
                    new ObjectRunnable(reflectedToken, 3, storedToken));
        } catch (Throwable t) {
            return;
        }

        // Set only after a successful post, so at most one runnable is ever posted.
        pendingRemoval = true;
        pendingToken = null;
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        // Only the watched instance counts. Other activities' callbacks are ignored.
        if (watchedActivity == destroyedActivity) {
            watchedActivity = null;
            wasDestroyed = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity startedActivity) {
        if (watchedActivity == startedActivity) {
            wasStarted = true;
        }
    }

    @Override
    public void onActivityStopped(Activity stoppedActivity) {
    }
}
