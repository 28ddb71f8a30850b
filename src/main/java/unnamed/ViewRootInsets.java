package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** The insets of the window a view is attached to. */
public final class ViewRootInsets {

    public static InsetsCompat getRootInsets(View view) {
        // Null while the view is not attached to a window, so callers must handle null.
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new InsetsCompat(insets);
    }
}
