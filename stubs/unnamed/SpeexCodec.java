// Stands in for the native Speex voice decoder of the media engine, which is not rebuilt here.
package unnamed;

/**
 * Speex decoding for voice messages recorded as .spx. Without the native decoder no PCM comes out:
 * decode gives nothing, so the player ends the clip at once (its empty-decode path).
 */
public class SpeexCodec {

    /** The most encoded bytes handed to decode at a time. */
    public static final int MAX_FRAME_SIZE = 1024;

    public int init() {
        return 0;
    }

    public int unInit() {
        return 0;
    }

    public byte[] decode(byte[] data, int offset, int length) {
        return null;
    }
}
