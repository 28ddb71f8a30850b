package unnamed;

import android.graphics.Typeface;

import java.util.Collections;
import java.util.Iterator;

/** Told of a loaded typeface or a failure; nothing by default. As a sequence it yields nothing. */
public class TypefaceConsumer {

    public void applyTypeface(Typeface typeface) {
    }

    /**
     * For a resource font that fails, TypefaceLoader calls this directly on the caller's thread.
     */
    public void onFailed() {
    }

    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
