package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the load outcome on to the callback, then shuts down the loading executor. */
public final class EmojiLoadCallback extends Checks {
    public final Checks callback;
    public final ThreadPoolExecutor executor;

    public EmojiLoadCallback(Checks callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadata metadata) {
        // finally shuts the executor down even when the callback throws, and the exception still
        // propagates.
        try {
            callback.onLoaded(metadata);
        } finally {
            // shutdown lets queued tasks finish but accepts no new ones.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
