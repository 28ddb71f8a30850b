/*
 * Wraps a ContentPayloadImpl and delegates toString to it; a null raw makes toString throw
 * NullPointerException.
 */
package unnamed;

public final class ContentPayload {
    public final ContentPayloadImpl raw;

    public ContentPayload(ContentPayloadImpl raw) {
        this.raw = raw;
    }

    @Override
    public final String toString() {
        return this.raw.toString();
    }
}
