package unnamed;

/** A function object of one argument that fills a view. */
public interface DialogBodyBuilder {
    /**
     * Both argument and result are Object, so callers cast on each side.
     */
    Object bind(Object arg);
}
