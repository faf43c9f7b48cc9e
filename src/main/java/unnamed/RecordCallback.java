package unnamed;

/** The stages of recording a sound and the recorded data. */
public interface RecordCallback {

    void onRecord(byte[] buffer, int length);

    void onAmplitude(int amplitude);

    void onProgress(int progress);

    void onCompletion();

    void onError();
}
