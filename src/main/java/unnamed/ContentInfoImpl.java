package unnamed;

import android.view.ContentInfo;

/** A payload backed by a platform ContentInfo (API 31 and up). */
public final class ContentInfoImpl implements ContentPayloadImpl {
    public final ContentInfo info;

    public ContentInfoImpl(ContentInfo info) {
        this.info = info;
    }

    @Override
    public ContentInfo toContentInfo() {
        // Returns the wrapped instance itself, not a copy.
        return info;
    }
}
