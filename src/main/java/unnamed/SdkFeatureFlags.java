/*
 * Sets DEFAULT_FLAGS to zero and, on SDK 30 or later, calls ExtensionVersionReader.INSTANCE.read
 * with four arguments in turn when the class is initialized.
 */
package unnamed;

import android.os.Build;

public abstract class SdkFeatureFlags {
    public static final int DEFAULT_FLAGS;

    static {
        int flags;
        flags = 0;
        DEFAULT_FLAGS = flags;
        int sdk = Build.VERSION.SDK_INT;
        ExtensionVersionReader reader = ExtensionVersionReader.INSTANCE;
        if (sdk >= 30) {
            reader.read(30);
        }
        if (sdk >= 30) {
            reader.read(31);
        }
        if (sdk >= 30) {
            reader.read(33);
        }
        if (sdk >= 30) {
            reader.read(1000000);
        }
    }
}
