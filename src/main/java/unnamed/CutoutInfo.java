package unnamed;

import androidx.core.view.DisplayCutoutCompat;

/** A display cutout, held as androidx's DisplayCutoutCompat. */
public final class CutoutInfo {
    public final DisplayCutoutCompat cutout;

    public CutoutInfo(DisplayCutoutCompat cutout) {
        this.cutout = cutout;
    }
}
