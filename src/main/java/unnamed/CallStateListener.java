package unnamed;

/**
 * Receives the call's state in the talk controller and carries the video encoder settings the call
 * is to use.
 */
public class CallStateListener {

    /**
     * Video encoder settings: size, bit rate (kbit/s), capture fps, encoder frame rate and encoder
     * flags (16384 for the hardware encoder).
     */
    public static class Config {
        public int width;
        public int height;
        public int bitrateKbps;
        public int fps;
        public int frameRate;
        public int flags;
    }

    public final Config config;

    public CallStateListener(Config config) {
        this.config = config;
    }
}
