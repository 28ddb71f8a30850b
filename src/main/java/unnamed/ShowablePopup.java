package unnamed;

import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * A popup list that can be shown and dismissed.
 */
public interface ShowablePopup extends ShowableListMenu {
}
