package unnamed;

import android.view.ContentInfo;

/** What a ContentPayload holds: content that can be handed to the platform as a ContentInfo. */
public interface ContentPayloadImpl {
    /**
     * ContentListenerAdapter calls this to return the remainder to the platform.
     */
    ContentInfo toContentInfo();
}
