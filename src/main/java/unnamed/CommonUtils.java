package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontsContractCompat;

import java.io.Closeable;
import java.io.IOException;

/** The null checks of Checks under kotlin's names, closing a stream, the font fetch and CAM16 constants. */
public class CommonUtils extends Checks {

    /** The D65 white point in XYZ. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** XYZ to cone responses (CAM16). */
    public static final float[][] rgbMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    public static void throwUninitializedPropertyAccessException(String property) {
        throwUninitialized(property);
    }

    /** Closes the stream; with a pending error, a failure to close is added to it instead. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        // With no pending error, a failure to close propagates to the caller.
        if (cause == null) {
            closeable.close();
            return;
        }
        // With a pending error, a close failure is attached as suppressed so it does not replace
        // the caller's cause.
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }

    public static DialogBuilder fetchFontFamily(Context context, FontFileKey key) throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, key.request);
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        // A null font list stays null rather than becoming an empty array.
        FontEntry[] entries = fonts == null ? null : new FontEntry[fonts.length];
        for (int i = 0; entries != null && i < fonts.length; i++) {
            entries[i] = new FontEntry(fonts[i]);
        }
        return new DialogBuilder(result.getStatusCode(), entries);
    }

    /** The luminance Y of L* = 50, the mid-grey background. */
    public static float luminance() {
        // L* = 50 gives f = (50 + 16) / 116 = 66/116, so Y = (66/116)^3 × 100 ≈ 18.42.
        return (float) Math.pow(66.0 / 116.0, 3) * 100f;
    }
}
