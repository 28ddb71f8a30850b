package unnamed;

import android.os.Handler;

/** Runs the fetch task, then gives its outcome to the callback on the handler's thread. */
public final class FontRequestRunnable implements Runnable {
    public FontFetchTask task;
    public FontResultCallback callback;
    public Handler handler;

    @Override
    public void run() {
        // The fetch runs on this thread, and only the callback moves to the handler's thread.
        ReplyUnpackerPostHandler result = task.call();
        handler.post(() -> callback.accept(result));
    }
}
