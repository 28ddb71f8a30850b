package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

/**
 * Reflective access to an activity's thread and token (≈ ActivityRecreator). A field that cannot
 * be found is null, so get() on it throws and callers give up.
 */
public final class ActivityReflection {
    public static final Field activities = field("mMainThread");
    public static final Field tokens = field("mToken");
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns null instead of throwing, so loading this class never fails on a platform that lacks
     * the field.
     */
    static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }
}
