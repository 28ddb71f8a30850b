package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontInfo;

/** Builds a typeface from fetched fonts through the SDK-specific loader of FontLoader2. */
public final class TypefaceFactory {
    public static final TypefaceFactory INSTANCE = new TypefaceFactory();

    public Typeface loadFontFamily(Context context, FontInfo[] fonts, int style) {
        return FontLoader2.loaderImpl.createFromFonts(context, fonts, style);
    }
}
