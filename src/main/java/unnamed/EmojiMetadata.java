package unnamed;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** The emoji font and its metadata list. */
public final class EmojiMetadata {
    public final Typeface typeface;
    /**
     * Stored as given; the buffer's position is not changed here.
     */
    public final ByteBuffer metadata;

    public EmojiMetadata(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
