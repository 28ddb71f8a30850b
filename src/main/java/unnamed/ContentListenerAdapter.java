package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

/** Lets a ContentListener serve as the platform's OnReceiveContentListener. */
public final class ContentListenerAdapter implements OnReceiveContentListener {
    public final ContentListener listener;

    public ContentListenerAdapter(ContentListener listener) {
        this.listener = listener;
    }

    @Override
    public ContentInfo onReceiveContent(View view, ContentInfo info) {
        // The platform object is wrapped so the listener sees a ContentPayload.
        ContentPayload payload = new ContentPayload(new ContentInfoImpl(info));
        ContentPayload rest = listener.onReceiveContent(view, payload);
        // A null remainder means everything was consumed and goes to the platform as null.
        return rest == null ? null : rest.raw.toContentInfo();
    }
}
