package unnamed;

import android.os.Handler;

/** Posts a fetch outcome to the receiver on the handler's thread: the typeface or the failure. */
public final class ReplyHandler {
    public final Object receiver;
    public final Object handler;

    // The kind and flag are kept as the callers pass them (4, false); delivery does not use them.
    public ReplyHandler(ContentInfoHolder receiver, Handler handler, int kind, boolean flag) {
        this.receiver = receiver;
        this.handler = handler;
    }

    /**
     * A non-null typeface wins. Otherwise the status goes to FailureNotifier. Both are posted to
     * run on the handler's thread.
     */
    public void deliver(ReplyUnpackerPostHandler result) {
        ((Handler) handler).post(result.typeface != null ? new ObjectRunnable(receiver, 4, result.typeface)
                : new FailureNotifier((ContentInfoHolder) receiver, result.status));
    }
}
