package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Pauses music that another app is playing while a voice message plays, and starts it again
 * afterwards; music that was not playing is left alone.
 */
public final class MusicController {

    private static boolean pausedByUs;

    private MusicController() {
    }

    public static synchronized void pauseMusic() {
        AudioManager am = audioManager();
        if (am != null && am.isMusicActive()) {
            sendMediaKey(am, KeyEvent.KEYCODE_MEDIA_PAUSE);
            pausedByUs = true;
        }
    }

    public static synchronized void resumeMusic() {
        AudioManager am = audioManager();
        if (am != null && pausedByUs) {
            sendMediaKey(am, KeyEvent.KEYCODE_MEDIA_PLAY);
        }
        pausedByUs = false;
    }

    private static void sendMediaKey(AudioManager am, int keyCode) {
        am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static AudioManager audioManager() {
        return (AudioManager) ResourceUtils.appContext.getSystemService(Context.AUDIO_SERVICE);
    }
}
