package unnamed;

/** Fills a buffer with sound samples to play; returns how many bytes it filled. */
public interface PcmDataSource {

    int fillBuffer(byte[] buffer, int length);
}
