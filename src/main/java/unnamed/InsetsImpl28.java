package unnamed;

import android.view.WindowInsets;

/** The implementation for API 28 and up. */
public class InsetsImpl28 extends InsetsImpl20 {

    /**
     * Adds nothing to InsetsImpl20; it only marks the API 28 level.
     */
    public InsetsImpl28(InsetsCompat insetsCompat, WindowInsets platformInsets) {
        super(insetsCompat, platformInsets);
    }
}
