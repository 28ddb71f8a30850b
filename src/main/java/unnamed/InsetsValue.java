package unnamed;

/** Four inset amounts in pixels (≈ androidx.core.graphics.Insets). */
public class InsetsValue {
    public final int left, top, right, bottom;

    public InsetsValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Same as the constructor; values are stored as given, with no range check.
     */
    public static InsetsValue of(int left, int top, int right, int bottom) {
        return new InsetsValue(left, top, right, bottom);
    }
}
