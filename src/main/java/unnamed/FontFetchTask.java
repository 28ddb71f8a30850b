package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/** Fetches a typeface through FontLoader. Kind 1 (background) turns an error into status -3. */
public final class FontFetchTask implements Callable<ReplyUnpackerPostHandler> {
    public final String key;
    public final Context context;
    public final FontQuery request;
    public final int style;
    public final int kind;

    public FontFetchTask(String key, Context context, FontQuery request, int style, int kind) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
        this.kind = kind;
    }

    @Override
    public ReplyUnpackerPostHandler call() {
        try {
            return FontLoader.fetchTypeface(key, context, request, style);
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are caught. Kind 0 rethrows them to the caller, and every
            // other kind reports status -3 instead.
            if (kind == 0) throw e;
            return new FontSource(-3);
        }
    }
}
