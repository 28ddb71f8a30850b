package unnamed;

import android.view.View;

import androidx.appcompat.widget.ForwardingListener;

/**
 * Forwards a drag that starts on the view to the popup that getPopup returns.
 */
public abstract class TouchForwardingListener extends ForwardingListener {
    /**
     * Subclasses supply getPopup; the base class listens for touches on this view.
     */
    public TouchForwardingListener(View view) {
        super(view);
    }
}
