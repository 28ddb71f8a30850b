package unnamed;

import java.util.Locale;

/** The device language ("en", "ko", "zh", ...). The argument only names the call it stands for. */
public class LanguageHelper {

    /**
     * The name is ignored. Locale.getDefault() is read on each call, so a locale change shows at
     * once.
     */
    public static String getLanguage(String name) {
        return Locale.getDefault().getLanguage();
    }

    public static String currentLanguage(String name) {
        return getLanguage(name);
    }

    public static String language(String name) {
        return getLanguage(name);
    }
}
