package unnamed;

import androidx.core.provider.FontRequest;

/** The font provider request to fetch a family with. */
public class FontFileKey {
    public final FontRequest request;

    public FontFileKey(FontRequest request) {
        // fetchFontFamily passes this request to FontsContractCompat.fetchFonts.
        this.request = request;
    }
}
