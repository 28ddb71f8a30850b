package unnamed;

import android.os.ext.SdkExtensions;

/**
 * Reads the SDK extension version of a platform release (API 30 and above).
 */
public final class ExtensionVersionReader {
    public static final ExtensionVersionReader INSTANCE = new ExtensionVersionReader();

    public int read(int sdk) {
        // SdkExtensions exists only from API 30, so calling this below it fails.
        return SdkExtensions.getExtensionVersion(sdk);
    }
}
