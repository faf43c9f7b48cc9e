package unnamed;

import java.nio.charset.StandardCharsets;

public class BytesUtil {

    /**
     * The UTF-8 text of the bytes; null gives an empty string.
     */
    public static String asString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
