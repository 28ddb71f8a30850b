package unnamed;

import android.view.WindowInsets;

/** An implementation that holds the platform insets, which toWindowInsets hands back. */
public class InsetsImplWithRaw extends InsetsImplBase {
    /**
     * Final, so it is set once in the constructor and stays as passed.
     */
    public final WindowInsets platformInsets;

    public InsetsImplWithRaw(InsetsCompat insetsCompat, WindowInsets platformInsets) {
        super(insetsCompat);
        this.platformInsets = platformInsets;
    }
}
