/*
 * Adapts a TypefaceConsumer to Iterable by delegating iterator() to it, so it can drive for-each
 * loops.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable implements Iterable {
    public final TypefaceConsumer source;

    public SourceIterable(final TypefaceConsumer source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return this.source.iterator();
    }
}
