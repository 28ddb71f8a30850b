package unnamed;

import androidx.core.provider.FontRequest;

/** A FontFileKey with the request's identifier, which keys the typeface cache. */
public class FontQuery extends FontFileKey {
    public final String identifier;

    public FontQuery(FontRequest request) {
        super(request);
        // Read once here, so two requests with one identifier share a cache key.
        this.identifier = request.getIdentifier();
    }
}
