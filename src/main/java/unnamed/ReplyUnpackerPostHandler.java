package unnamed;

import android.graphics.Typeface;

/** The outcome of a font fetch: a typeface, or null and a failure status. */
public class ReplyUnpackerPostHandler {
    public final Typeface typeface;
    public final int status;

    /**
     * status is read only when typeface is null.
     */
    public ReplyUnpackerPostHandler(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
