package unnamed;

/**
 * The state the voice decoders keep between two clips. The SILK and Speex decoders in use keep
 * theirs on their own side (init/unInit), so after a clip there is nothing left here to reset.
 */
public final class DecoderStateHolder {

    private static final DecoderStateHolder INSTANCE = new DecoderStateHolder();

    private DecoderStateHolder() {
    }

    public static DecoderStateHolder getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
