package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * The dropdown list of a spinner, anchored to it.
 */
public class SpinnerDropdownPopup extends ListPopupWindow implements ShowablePopup {
    public final View spinnerView;
    public final Rect visibleRect = new Rect();

    public SpinnerDropdownPopup(View spinnerView) {
        super(spinnerView.getContext());
        this.spinnerView = spinnerView;
        setAnchorView(spinnerView);
    }

    // The list is as wide as the spinner.
    public void computeContentWidth() {
        setContentWidth(spinnerView.getWidth());
    }

    // Shows the list with the spinner's text direction and alignment.
    public void show(int textDirection, int textAlignment) {
        // The width is set before show() so the first layout already uses it.
        computeContentWidth();
        show();
        // The list view only exists once the popup is showing, so direction and alignment are set
        // after show().
        ListView list = getListView();
        list.setTextDirection(textDirection);
        list.setTextAlignment(textAlignment);
    }
}
