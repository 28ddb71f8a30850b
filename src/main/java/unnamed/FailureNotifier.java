package unnamed;

/** Tells the holder's consumer that the font could not be loaded; onFailed takes no reason. */
public final class FailureNotifier implements Runnable {
    public final ContentInfoHolder holder;

    public FailureNotifier(ContentInfoHolder holder, int reason) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // holder.consumer must be non-null when this runs; the reason is not stored.
        holder.consumer.onFailed();
    }
}
