package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What kind of picture a sticker file holds, read from its header, and a GIF's size.
 */
public final class GifHelper {

    private GifHelper() {
    }

    /** EmojiInfo.TYPE_GIF for a file that starts "GIF8", else EmojiInfo.TYPE_STATIC. */
    public static int getImageType(String path) {
        byte[] header = readHeader(path);
        return header != null && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8'
                ? EmojiInfo.TYPE_GIF : EmojiInfo.TYPE_STATIC;
    }

    /** The logical screen size of a GIF (0 and 0 when the file is no GIF or cannot be read). */
    public static void readSize(String path, AtomicInteger width, AtomicInteger height) {
        width.set(0);
        height.set(0);
        byte[] header = readHeader(path);
        if (header == null || header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
            return;
        }
        width.set((header[6] & 0xff) | (header[7] & 0xff) << 8);
        height.set((header[8] & 0xff) | (header[9] & 0xff) << 8);
    }

    /** The first 10 bytes of the file, or null. */
    private static byte[] readHeader(String path) {
        if (path == null) {
            return null;
        }
        byte[] header = new byte[10];
        try (InputStream in = new FileInputStream(path)) {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return header;
        } catch (IOException e) {
            return null;
        }
    }
}
