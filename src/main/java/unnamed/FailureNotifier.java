package unnamed;

/** Tells the holder's consumer that the font could not be loaded (reason: the failure status). */
public final class FailureNotifier implements Runnable {
    public final ContentInfoHolder holder;
    public final int reason;

    public FailureNotifier(ContentInfoHolder holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public void run() {
        holder.consumer.onFailed();
    }
}
