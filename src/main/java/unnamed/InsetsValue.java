package unnamed;

import androidx.core.graphics.Insets;

/** Four inset amounts in pixels; compares as androidx.core.graphics.Insets does. */
public class InsetsValue {
    public final int left, top, right, bottom;

    public InsetsValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsValue of(int left, int top, int right, int bottom) {
        return new InsetsValue(left, top, right, bottom);
    }

    public Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InsetsValue && toInsets().equals(((InsetsValue) o).toInsets());
    }

    @Override
    public int hashCode() {
        return toInsets().hashCode();
    }
}
