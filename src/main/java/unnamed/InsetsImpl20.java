package unnamed;

import android.view.WindowInsets;

/** The implementation for API 20 and up. */
public class InsetsImpl20 extends InsetsImplWithRaw {

    /**
     * Both arguments go up unchanged; this level adds no behaviour.
     */
    public InsetsImpl20(InsetsCompat insetsCompat, WindowInsets platformInsets) {
        super(insetsCompat, platformInsets);
    }
}
