package unnamed;

import android.view.View;

/**
 * Static helper that forwards a hotspot point to a view.
 */
public abstract class ViewHotspotUtils {
   public static void setDrawableHotspot(View view, float x, float y) {
      // Passes the point to the view's drawables, for example to place a ripple's origin.
      view.drawableHotspotChanged(x, y);
   }
}
