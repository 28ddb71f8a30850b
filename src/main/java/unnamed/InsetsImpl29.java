package unnamed;

import android.view.WindowInsets;

/** The implementation for API 29 and up. */
public class InsetsImpl29 extends InsetsImpl28 {

    /**
     * Adds nothing to InsetsImpl28; the platform insets pass straight through.
     */
    public InsetsImpl29(InsetsCompat insetsCompat, WindowInsets platformInsets) {
        super(insetsCompat, platformInsets);
    }
}
