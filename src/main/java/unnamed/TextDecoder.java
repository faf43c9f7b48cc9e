package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Text of a protocol bytes field (UTF-8); null gives "".
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
