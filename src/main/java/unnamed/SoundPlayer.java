package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound at a time, such as a ringtone being tried out in the ringtone list: a new
 * play() stops the sound before it, and stop() ends the one playing. A sound that cannot be
 * played is only logged.
 */
public class SoundPlayer {

    private static final SoundPlayer instance = new SoundPlayer();

    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return instance;
    }

    public synchronized void play(String uri) {
        stop();
        if (uri == null || uri.isEmpty()) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mediaPlayer.setDataSource(ResourceUtils.appContext, Uri.parse(uri));
            mediaPlayer.setOnCompletionListener(mp -> stop());
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (Exception e) {
            Logger2.warn("SoundPlayer", "play failed", uri, e.getMessage());
            mediaPlayer.release();
        }
    }

    public synchronized void stop() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // Not started yet or already stopped: releasing is all that is left.
        }
        player.release();
        player = null;
    }
}
