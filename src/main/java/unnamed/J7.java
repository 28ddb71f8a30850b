package unnamed;

import android.graphics.Typeface;

/** The typeface cache, an androidx LruCache: a = get, b = put. */
public class J7 extends androidx.collection.LruCache<String, Typeface> {

    public J7(int maxSize) {
        super(maxSize);
    }

    public Typeface a(String key) {
        return get(key);
    }

    public Typeface b(String key, Typeface typeface) {
        return put(key, typeface);
    }
}
