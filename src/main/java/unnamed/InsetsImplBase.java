/*
 * Gives neutral defaults for a window-insets implementation: empty insets, no display cutout, not
 * round and not consumed. Gesture, mandatory-gesture and tappable-element insets fall back to
 * getSystemInsets, so overriding that one method changes all four results. equals and hashCode use
 * the same five values, so equal instances hash equally.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class InsetsImplBase {
    /**
     * Built once per class load by the builder matching the SDK level (30 and up, 29, or older),
     * then followed through its impl's getInsets, getConsumedInsets and getDisplayInsets.
     */
    public static final InsetsCompat CONSUMED;
    public final InsetsCompat insets;

    static {
        int sdk = Build.VERSION.SDK_INT;
        CONSUMED = (sdk >= 30 ? new InsetsBuilder30() : sdk >= 29 ? new InsetsBuilder29() : new InsetsBuilderLegacy()).build().impl.getInsets().impl.getConsumedInsets().impl.getDisplayInsets();
    }

    public InsetsImplBase(InsetsCompat insetsCompat) {
        this.insets = insetsCompat;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsImplBase)) {
            return false;
        }
        InsetsImplBase insetsImplBase = (InsetsImplBase) obj;
        return isRound() == insetsImplBase.isRound() && isConsumed() == insetsImplBase.isConsumed() && Objects.equals(getSystemInsets(), insetsImplBase.getSystemInsets()) && Objects.equals(getStableInsets(), insetsImplBase.getStableInsets()) && Objects.equals(getDisplayCutout(), insetsImplBase.getDisplayCutout());
    }

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    public InsetsCompat getInsets() {
        return this.insets;
    }

    /**
     * Every type index gets EdgeInsets.NONE here.
     */
    public EdgeInsets getInsetsForType(int i) {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getMandatorySystemGestureInsets() {
        return getSystemInsets();
    }

    public EdgeInsets getStableInsets() {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getSystemGestureInsets() {
        return getSystemInsets();
    }

    public EdgeInsets getSystemInsets() {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getTappableElementInsets() {
        return getSystemInsets();
    }

    public InsetsCompat getConsumedInsets() {
        return this.insets;
    }

    public InsetsCompat getDisplayInsets() {
        return this.insets;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Boolean.valueOf(isRound()), Boolean.valueOf(isConsumed()), getSystemInsets(), getStableInsets(), getDisplayCutout());
    }

    /**
     * Ignores the four amounts and returns the shared CONSUMED value.
     */
    public InsetsCompat inset(int i, int i2, int i3, int i4) {
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    /**
     * This method and the three setters below do nothing in this base.
     */
    public void onRootViewAttached(View view) {
    }

    public void setOverrideInsets(EdgeInsets[] insetsArray) {
    }

    public void setRootWindowInsets(InsetsCompat insetsCompat) {
    }

    public void setStableInsets(EdgeInsets edgeInsets) {
    }
}
