package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu with its open submenus, one window each (≈ CascadingMenuPopup).
 */
public class CascadingPopup {
    public final List<CascadingMenuEntry> showingMenus = new ArrayList<>();
    public View shownAnchorView;

    public boolean isShowing() {
        // Only the root menu at index 0 decides this. An empty list counts as not showing.
        return showingMenus.size() > 0 && showingMenus.get(0).window.isShowing();
    }

    // Closes the submenus first, then the root menu.
    public void dismiss() {
        for (int i = showingMenus.size() - 1; i >= 0; i--)
            showingMenus.get(i).window.dismiss();
        // After clearing, isShowing is false and a second dismiss does nothing.
        showingMenus.clear();
    }
}
