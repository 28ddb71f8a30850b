package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.Executor;

/** Loads the emoji font from its provider; the work itself is UiRunnable kind 6. */
public class LoaderState {
    public final Object lock = new Object();
    public final TypefaceFactory fontHelper = TypefaceFactory.INSTANCE;
    public final Context context;
    public final FontFileKey request;
    public Executor executor;
    public Checks callback;

    public LoaderState(Context context, FontFileKey request) {
        this.context = context;
        this.request = request;
    }

    /**
     * The callback is set under the lock, so an executor change or cleanUp can't interleave with
     * it.
     */
    public void load(Checks callback) {
        Runnable work = new UiRunnable(6, this);
        synchronized (lock) {
            this.callback = callback;
            if (executor != null) {
                executor.execute(work);
                return;
            }
        }
        // With no executor, a new thread named emojiCompat runs the work, with priority argument
        // 10.
        new PriorityThread(work, "emojiCompat", 10).start();
    }

    /** The first font of the fetched family; a failed fetch throws. */
    public FontEntry retrieveFontInfo() throws PackageManager.NameNotFoundException {
        DialogBuilder result = CommonUtils.fetchFontFamily(context, request);
        FontEntry[] fonts = (FontEntry[]) result.entries;
        // A non-zero code, null entries or an empty array all throw. Otherwise only the first font
        // is used.
        if (result.resultCode != 0 || fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (" + result.resultCode + ")");
        }
        return fonts[0];
    }

    /**
     * Once this is cleared, a later load finds no executor and starts its own thread.
     */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            executor = null;
        }
    }
}
