package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.graphics.TypefaceCompatUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Maps a font file and finds the emoji metadata in it. */
public final class BufferUtils {

    public static ByteBuffer mapFile(Context context, Uri uri) {
        // No cancellation signal is passed.
        return TypefaceCompatUtil.mmap(context, null, uri);
    }

    /** The "Emji" entry of the font's "meta" table (OpenType table directory, then the meta data maps). */
    public static ByteBuffer readMetadata(ByteBuffer font) throws IOException {
        // numTables is unsigned 16-bit at offset 4. The mask keeps counts above 32767 positive.
        int tables = font.getShort(4) & 0xffff;
        for (int i = 0; i < tables; i++) {
            // Directory entries are 16 bytes each from offset 12: tag, checksum, offset, length.
            // Hence +8 is the table's offset.
            if (font.getInt(12 + 16 * i) != 0x6d657461) continue; // "meta"
            int meta = font.getInt(12 + 16 * i + 8);
            // numDataMaps is at +12, and the maps start at +16, 12 bytes each: tag, offset, length
            // relative to the meta table. For example, with meta at 1000, map 1 is at 1028.
            int maps = font.getInt(meta + 12);
            for (int j = 0; j < maps; j++) {
                int map = meta + 16 + 12 * j;
                if (font.getInt(map) == 0x456d6a69) { // "Emji"
                    ByteBuffer data = font.duplicate();
                    data.position(meta + font.getInt(map + 4));
                    data.limit(data.position() + font.getInt(map + 8));
                    // The caller's buffer keeps its position and limit because of duplicate(). The
                    // slice starts at 0 on the metadata.
                    return data.slice();
                }
            }
        }
        // Reached when there is no meta table or no "Emji" map.
        throw new IOException("Cannot read metadata.");
    }
}
