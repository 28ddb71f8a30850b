package unnamed;

import android.view.View;

/**
 * Receives content for a view and returns what it did not consume: null when it took all, or the
 * same payload to leave it to the view.
 */
public interface ContentListener {
    /**
     * Returning a different payload hands back only that remainder to the view.
     */
    ContentPayload onReceiveContent(View view, ContentPayload payload);
}
