package unnamed;

import androidx.core.provider.FontsContractCompat.FontInfo;

/** One font of a fetched family; statusCode is its result code (0 = ok). */
public class FontEntry extends FontInfo {
    public final int statusCode;

    public FontEntry(FontInfo info) {
        // Each field of info is copied, and statusCode repeats the result code.
        super(info.getUri(), info.getTtcIndex(), info.getWeight(), info.isItalic(), info.getResultCode());
        this.statusCode = info.getResultCode();
    }
}
