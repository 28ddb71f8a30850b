package unnamed;

import androidx.core.util.Consumer;

/**
 * Told when a back-pressed callback is enabled or disabled.
 */
public interface Callback extends Consumer<Boolean> {
}
