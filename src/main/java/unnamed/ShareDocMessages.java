package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** Reads a shared document's message as the message of the same shape under another name. */
final class ShareDocMessages {

    private ShareDocMessages() {
    }

    /** into, read from the bytes of from; null for a null from. */
    static <T extends MessageNano> T convert(MessageNano from, T into) {
        if (from == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(into, MessageNano.toByteArray(from));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
