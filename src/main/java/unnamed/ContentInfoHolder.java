package unnamed;

import android.content.Context;

/** Holds the font consumer for a pending typeface (TypefaceLoader), or the context of an emoji load. */
public class ContentInfoHolder {
    public TypefaceConsumer consumer;
    /**
     * Both fields start null and are set by whoever fills the holder.
     */
    public Context context;
}
