package unnamed;

import android.view.WindowInsets;

/** The implementation for API 30 and up, with the shared consumed instance. */
public class ConsumedInsetsImpl extends InsetsImpl29 {
    /**
     * WindowInsets.CONSUMED exists only from API 30, so this class must not load below it.
     */
    public static final InsetsCompat CONSUMED_INSETS = new InsetsCompat(WindowInsets.CONSUMED);

    public ConsumedInsetsImpl(InsetsCompat insetsCompat, WindowInsets platformInsets) {
        super(insetsCompat, platformInsets);
    }
}
