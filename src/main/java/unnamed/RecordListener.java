package unnamed;

/**
 * The stages of recording a voice message, delivered on the main thread: start (with the time
 * limit in ms), elapsed time, loudness, and how it ended.
 */
public interface RecordListener {

    void onStart(int maxTime);

    void onProgress(int elapsed);

    void onAmplitude(int amplitude);

    void onCompletion();

    void onStop();

    void onError();
}
