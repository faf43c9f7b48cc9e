package unnamed;

/**
 * Fills a buffer with sound samples to play. A player that plays to the end calls fillBuffer; the
 * call's player, which plays as long as the call lasts, calls onPcmData. An implementation writes
 * one of the two; each answers for the other.
 */
public interface PcmDataSource {

    /** Returns how many bytes it filled: 0 at the end, below 0 on an error. */
    default int fillBuffer(byte[] buffer, int length) {
        return onPcmData(buffer, length) < 0 ? -1 : length;
    }

    /** Returns 0 when the buffer was filled, -1 on an error. */
    default int onPcmData(byte[] buffer, int length) {
        return fillBuffer(buffer, length) < 0 ? -1 : 0;
    }
}
