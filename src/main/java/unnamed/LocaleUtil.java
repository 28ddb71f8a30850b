package unnamed;

/** LanguageHelper under the name TaskRunnable2 uses. */
public final class LocaleUtil extends LanguageHelper {
}
