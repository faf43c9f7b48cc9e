package unnamed;

/** The stages of playing a sound. */
public interface PlayCallback {

    void onStart();

    void onStop();

    void onCompletion();

    void onError();
}
