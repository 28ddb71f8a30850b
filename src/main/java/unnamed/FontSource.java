package unnamed;

import android.graphics.Typeface;

/** FontLoader's name for a fetch outcome (status 0 with a typeface). */
public class FontSource extends ReplyUnpackerPostHandler {

    public FontSource(Typeface typeface) {
        super(typeface, 0);
    }

    public FontSource(int status) {
        // No typeface; a nonzero status such as -3 marks the failure.
        super(null, status);
    }
}
