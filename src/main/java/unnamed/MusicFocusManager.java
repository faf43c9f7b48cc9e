package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Takes the audio focus from other apps while a voice message plays or records, and gives it back
 * when done. A recording's focus is given back by itself after the time asked for.
 */
public final class MusicFocusManager {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final AudioManager.OnAudioFocusChangeListener listener = focusChange -> {
    };
    private static final Runnable release = MusicFocusManager::abandon;

    private MusicFocusManager() {
    }

    public static void onPlayStart() {
        handler.removeCallbacks(release);
        request();
    }

    public static void onPlayStop() {
        handler.removeCallbacks(release);
        abandon();
    }

    /** Holds the focus for at most durationMs. */
    public static void requestFocus(int durationMs) {
        handler.removeCallbacks(release);
        if (request()) {
            handler.postDelayed(release, durationMs);
        }
    }

    private static boolean request() {
        AudioManager am = audioManager();
        return am != null && am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private static void abandon() {
        AudioManager am = audioManager();
        if (am != null) {
            am.abandonAudioFocus(listener);
        }
    }

    private static AudioManager audioManager() {
        return (AudioManager) ResourceUtils.appContext.getSystemService(Context.AUDIO_SERVICE);
    }
}
