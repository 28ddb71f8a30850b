/*
 * Loads the shared EmojiSupport instance if one has been configured, inside a named trace section.
 * endSection runs on both the normal and the exception path, and errors are rethrown.
 */
package unnamed;

import android.os.Trace;

public final class EmojiCompatInitRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            boolean configured = EmojiSupport.instance != null;
            if (configured) {
                EmojiSupport.get().load();
            }
        } catch (Throwable th) {
            Trace.endSection();
            throw th;
        }
        Trace.endSection();
    }
}
