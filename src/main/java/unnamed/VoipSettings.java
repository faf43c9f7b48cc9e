package unnamed;

import android.media.AudioManager;
import android.media.MediaRecorder;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio settings of a voice call: the audio mode and stream for speaker and earpiece, before and
 * while talking, and the microphone source. Listeners registered here are the voice services that
 * use them.
 */
public class VoipSettings {
    public static int SPEAKER_MODE_NORMAL = AudioManager.MODE_NORMAL;
    public static int SPEAKER_MODE_TALKING = AudioManager.MODE_IN_COMMUNICATION;
    public static int PHONE_MODE_NORMAL = AudioManager.MODE_NORMAL;
    public static int PHONE_MODE_TALKING = AudioManager.MODE_IN_COMMUNICATION;
    public static int SPEAKER_STREAM_NORMAL = AudioManager.STREAM_MUSIC;
    public static int SPEAKER_STREAM_TALKING = AudioManager.STREAM_VOICE_CALL;
    public static int PHONE_STREAM_NORMAL = AudioManager.STREAM_VOICE_CALL;
    public static int PHONE_STREAM_TALKING = AudioManager.STREAM_VOICE_CALL;

    private static int audioSourceMode = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    private static final List<Object> listeners = new ArrayList<>();

    /**
     * Puts the settings back to the values for this device.
     */
    public static void adapterRefreshVoipSetting() {
        SPEAKER_MODE_NORMAL = AudioManager.MODE_NORMAL;
        SPEAKER_MODE_TALKING = AudioManager.MODE_IN_COMMUNICATION;
        PHONE_MODE_NORMAL = AudioManager.MODE_NORMAL;
        PHONE_MODE_TALKING = AudioManager.MODE_IN_COMMUNICATION;
        SPEAKER_STREAM_NORMAL = AudioManager.STREAM_MUSIC;
        SPEAKER_STREAM_TALKING = AudioManager.STREAM_VOICE_CALL;
        PHONE_STREAM_NORMAL = AudioManager.STREAM_VOICE_CALL;
        PHONE_STREAM_TALKING = AudioManager.STREAM_VOICE_CALL;
        audioSourceMode = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }

    public static synchronized void registerListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static int getAudioSourceMode() {
        return audioSourceMode;
    }
}
