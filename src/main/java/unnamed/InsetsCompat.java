package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Wraps platform {@link WindowInsets} in a version-specific implementation.
 */
public final class InsetsCompat {
    public static InsetsCompat consumed;
    public final InsetsImplBase impl;

    static {
        // On API 30 and up the consumed-insets implementation supplies the shared consumed
        // instance; older levels share the empty base one.
        if (Build.VERSION.SDK_INT >= 30) {
            consumed = ConsumedInsetsImpl.CONSUMED_INSETS;
        } else {
            consumed = InsetsImplBase.CONSUMED;
        }
    }

    public InsetsCompat(WindowInsets windowInsets) {
        // Picks the newest implementation the running API level supports, checking the highest
        // level first so each branch is reached only below the one before.
        if (Build.VERSION.SDK_INT >= 30) {
            impl = new ConsumedInsetsImpl(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new InsetsImpl29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new InsetsImpl28(this, windowInsets);
        } else {
            impl = new InsetsImpl20(this, windowInsets);
        }
    }

    /**
     * Builds an instance with no platform insets, so toWindowInsets returns null for it.
     */
    public InsetsCompat() {
        impl = new InsetsImplBase(this);
    }

    public static InsetsValue subtractInsets(InsetsValue insets, int paddingLeft, int paddingTop, int paddingRight,
            int paddingBottom) {
        // Each side is clamped at zero, so padding larger than the inset gives 0, never a negative
        // value.
        int max = Math.max(0, insets.left - paddingLeft);
        int max2 = Math.max(0, insets.top - paddingTop);
        int max3 = Math.max(0, insets.right - paddingRight);
        int max4 = Math.max(0, insets.bottom - paddingBottom);
        // Returns the input object when no side changes, for example when all padding is 0.
        return (max == insets.left && max2 == insets.top && max3 == insets.right && max4 == insets.bottom) ? insets
                : (InsetsValue.of(max, max2, max3, max4));
    }

    /**
     * Wraps the given insets. If the view is attached to a window, the root insets and the
     * root view are also passed to the implementation.
     *
     * @param insets The insets to wrap into {@link InsetsCompat}
     * @param view   The view, which has received the insets, if any (could be null)
     * @return A {@link InsetsCompat} instance
     */
    public static InsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        // A null platform insets argument fails here with NullPointerException.
        InsetsCompat windowInsetsCompat2 = new InsetsCompat(Objects.requireNonNull(insets));
        // Root insets and the root view are only recorded for an attached view; a null or detached
        // view gets bare insets.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap viewMap = ViewCompatRegistry.viewMap;
            InsetsCompat rootInsets = ViewRootInsets.getRootInsets(view);
            InsetsImplBase impl = windowInsetsCompat2.impl;
            impl.setRootWindowInsets(rootInsets);
            impl.onRootViewAttached(view.getRootView());
        }
        return windowInsetsCompat2;
    }

    /**
     * Returns the platform insets held by the implementation, or {@code null} if it holds none.
     */
    public final WindowInsets toWindowInsets() {
        if (this.impl instanceof InsetsImplWithRaw) {
            return ((InsetsImplWithRaw) this.impl).platformInsets;
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InsetsCompat)) return false;
        InsetsCompat that = (InsetsCompat) o;
        // Equality and hashCode both depend only on impl, keeping them consistent.
        return Objects.equals(this.impl, that.impl);
    }

    @Override
    public final int hashCode() {
        return impl == null ? 0 : impl.hashCode();
    }
}
