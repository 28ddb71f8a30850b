package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.Locale;

/**
 * Picks the English, Korean or Chinese text by the device language. Instances build typefaces for
 * TypefaceLoader (the SDK-specific loaders extend this class).
 */
public class LocalizedStrings {

    /**
     * Any language other than ko or zh falls back to English. For example, "fr" gives en. The
     * region is ignored, so zh-TW gets zh.
     */
    public static String pick(String en, String ko, String zh) {
        String language = Locale.getDefault().getLanguage();
        return language.equals("ko") ? ko : language.equals("zh") ? zh : en;
    }

    public static String of(String en, String ko, String zh) {
        return pick(en, ko, zh);
    }

    public static String localized(String en, String ko, String zh) {
        return pick(en, ko, zh);
    }

    /** The family's first font file, or null when it has none. */
    public Typeface createTypeface(Context context, ResourceFontSpec spec, Resources resources, int style) {
        // Only the first file is used, whatever its weight. The style is passed on to
        // TypefaceCompat.
        FontFileResourceEntry[] files = spec.entry.getEntries();
        return files.length == 0 ? null
                : TypefaceCompat.createFromResourcesFontFile(context, resources, files[0].getResourceId(), files[0].getFileName(), style);
    }

    public Typeface createFromFonts(Context context, FontInfo[] fonts, int style) {
        // No cancellation signal is passed, so this build can't be cancelled.
        return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }
}
