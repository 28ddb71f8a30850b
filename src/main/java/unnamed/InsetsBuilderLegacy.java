package unnamed;

import androidx.core.view.WindowInsetsCompat;

/** Builds empty insets through androidx's WindowInsetsCompat.Builder. */
public class InsetsBuilderLegacy {

    public InsetsCompat build() {
        // A fresh builder with nothing set gives insets of zero on every side.
        return new InsetsCompat(new WindowInsetsCompat.Builder().build().toWindowInsets());
    }
}
