package unnamed;

import android.content.Context;
import android.widget.ScrollView;

/** A ScrollView that grows with its child up to maxHeight pixels and scrolls beyond that. */
public final class MaxHeightLayout extends ScrollView {
    public final int maxHeight;

    public MaxHeightLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        // UNSPECIFIED has no size to cap, so maxHeight applies alone. With maxHeight 600 and
        // EXACTLY 400, the result is AT_MOST 400.
        int size = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? this.maxHeight : Math.min(this.maxHeight, MeasureSpec.getSize(heightSpec));
        // AT_MOST lets a shorter child keep its own height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST));
    }
}
