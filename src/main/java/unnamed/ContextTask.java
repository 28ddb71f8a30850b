package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Kind 1 (the only one): writes the app's baseline profile on a background thread.
 */
public final class ContextTask implements Runnable {
    public final Context context;

    public ContextTask(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        // Each run starts a new thread, so repeated runs write the profile again.
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
