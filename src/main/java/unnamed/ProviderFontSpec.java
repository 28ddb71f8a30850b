package unnamed;

import androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry;

/** A family fetched from a font provider; fetchMode 0 waits for it, timeoutMs -1 waits without limit. */
public final class ProviderFontSpec implements FontSpec {
    public final String familyName;
    public final int fetchMode;
    public final int timeoutMs;
    public final FontQuery request;

    public ProviderFontSpec(ProviderResourceEntry entry) {
        this.familyName = entry.getSystemFontFamilyName();
        this.fetchMode = entry.getFetchStrategy();
        // Values come straight from the font resource entry. Per the class rule, fetchMode 0 waits
        // and -1 waits without limit.
        this.timeoutMs = entry.getTimeout();
        this.request = new FontQuery(entry.getRequest());
    }
}
