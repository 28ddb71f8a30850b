package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.InputFilter;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.core.provider.FontRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Null checks in the manner of kotlin's Intrinsics, with the name first and the value second, plus
 * a few small helpers. Instances are the emoji load callback and the base of PasswordToggle.
 */
public class Checks {

    public static void checkNotNullParameter(String name, Object value) {
        // The message matches Kotlin's wording.
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }

    /**
     * Same check and message as checkNotNullParameter.
     */
    public static void checkParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkExpression(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNullValue(Object value) {
        checkNotNull(value);
    }

    public static void throwUninitialized(String property) {
        // Always throws.
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        // True when both are null.
        return Objects.equals(first, second);
    }

    /** The remembered password is kept as plain Base64 of its UTF-8 bytes. */
    public static String encodePassword(String password) {
        // NO_WRAP keeps the result on one line, and decodePassword must use the same flag. A null
        // password throws NullPointerException.
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodePassword(String encoded) {
        // Input that is not valid Base64 throws IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Emoji support backed by the device's emoji font provider, or null when there is none. */
    public static EmojiSupport createFontConfig(Context context) {
        PackageManager pm = context.getPackageManager();
        // Only the first provider answering the emoji-font action is used.
        List<ResolveInfo> found = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (found.isEmpty() || found.get(0).providerInfo == null) return null;
        ProviderInfo provider = found.get(0).providerInfo;
        try {
            List<byte[]> certificates = new ArrayList<>();
            // All signing certificates are collected into one set. Wrapped by singletonList below,
            // that set is the single certificate set the request carries.
            for (Signature signature : pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                certificates.add(signature.toByteArray());
            }
            FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
            return new EmojiSupport(new LoaderState(context, new FontFileKey(request)));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // As an emoji load callback: told of the loaded metadata or of the failure. Nothing by default.
    public void onLoaded(EmojiMetadata metadata) {
    }

    public void onFailed(Throwable throwable) {
    }

    // As a text view helper (PasswordToggle): nothing by default, filters unchanged.
    public void onEnabledChanged(boolean enabled) {
    }

    public void setTransformationEnabled(boolean enabled) {
    }

    /**
     * Returns the same array, not a copy.
     */
    public InputFilter[] updateFilters(InputFilter[] filters) {
        return filters;
    }
}
