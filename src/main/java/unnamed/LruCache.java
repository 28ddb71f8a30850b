package unnamed;

/** FontLoader's name for the typeface cache J7. */
public class LruCache extends J7 {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
