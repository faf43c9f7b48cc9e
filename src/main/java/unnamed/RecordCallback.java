package unnamed;

/**
 * The stages of recording a sound and the recorded data. A listener that takes only the data (the
 * call's recorder) leaves the stages out.
 */
public interface RecordCallback {

    void onRecord(byte[] buffer, int length);

    default void onAmplitude(int amplitude) {
    }

    default void onProgress(int progress) {
    }

    default void onCompletion() {
    }

    default void onError() {
    }
}
