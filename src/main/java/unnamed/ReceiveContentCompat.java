package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

/**
 * Static helpers that bridge the content-receiving API of View with this package's ContentListener
 * and ContentPayload types.
 */
public abstract class ReceiveContentCompat {

    /**
     * Sets a listener that will be invoked for content received by the given View.
     *
     * @param view The View to which the listener is to be attached.
     * @param mimeTypes The MIME types the listener accepts.
     * @param listener The listener to be invoked. Pass {@code null} to remove the current listener.
     */
    public static void setReceiveContentListener(View view,
            String[] mimeTypes,
            ContentListener listener) {
        // A null listener is passed through unwrapped so that the View clears its listener rather
        // than getting an adapter around null.
        if (listener == null) {
            view.setOnReceiveContentListener(mimeTypes, null);
        } else {
            view.setOnReceiveContentListener(mimeTypes, new ContentListenerAdapter(listener));
        }
    }

    /**
     * Returns the MIME types the given View accepts as received content.
     *
     * @param view The View for which to retrieve MIME types.
     * @return The MIME types reported by the View.
     */
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    /**
     * Hands the payload to the View. Returns null if the View returns null, the same payload if the
     * View returns the same content, and otherwise a new payload wrapping what the View returned.
     */
    public static ContentPayload performReceiveContent(View view,
            ContentPayload payload) {
        // The payload is converted once, and that same ContentInfo is passed to the View, so the
        // identity check below can recognise content the View returned unchanged.
        ContentInfo fwkPayload = payload.raw.toContentInfo();
        ContentInfo result = view.performReceiveContent(
                Objects.requireNonNull(fwkPayload));
        if (result == null) {
            return null;
        }
        // Identity, not equality, decides whether the caller gets back its own payload object or a
        // fresh wrapper.
        return (result == fwkPayload) ? payload : new ContentPayload(new ContentInfoImpl(result));
    }
}
