package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontInfo;

/** Builds a typeface from fetched fonts through the SDK-specific loader of TypefaceLoader. */
public final class TypefaceFactory {
    public static final TypefaceFactory INSTANCE = new TypefaceFactory();

    public Typeface loadFontFamily(Context context, FontInfo[] fonts, int style) {
        // Uses whichever loader TypefaceLoader picked; touching that class runs its static SDK
        // choice first.
        return TypefaceLoader.loaderImpl.createFromFonts(context, fonts, style);
    }
}
