package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes call audio: speaker or earpiece, Bluetooth headset, and the call's volume.
 */
public class AudioController {
    private static final AudioController instance = new AudioController();
    private static final AudioConfig audioConfig = new AudioConfig();

    /** Whether a player has chosen the route (setSpeakerState), and which. */
    private boolean speakerStateSet;
    private boolean speakerOn = true;

    /**
     * The stream the call's audio is played on.
     */
    public static class AudioConfig {
        public int getAudioStreamType() {
            return AudioManager.STREAM_VOICE_CALL;
        }
    }

    public static AudioController getInstance() {
        return instance;
    }

    public static AudioConfig getAudioConfig() {
        return audioConfig;
    }

    private AudioManager audioManager() {
        return (AudioManager) ResourceUtils.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isBluetoothOn() {
        AudioManager am = audioManager();
        return am != null && am.isBluetoothScoOn();
    }

    public void startBluetooth() {
        AudioManager am = audioManager();
        if (am != null) {
            am.startBluetoothSco();
            am.setBluetoothScoOn(true);
        }
    }

    /** 1 while sound goes to a Bluetooth headset, else 0. */
    public int getBluetoothStatus() {
        return isBluetoothOn() ? 1 : 0;
    }

    public void setSpeakerState(boolean set, boolean speakerOn) {
        this.speakerStateSet = set;
        this.speakerOn = speakerOn;
    }

    /** The route chosen through setSpeakerState, else the audio manager's. */
    public boolean isSpeakerphoneOn() {
        if (speakerStateSet) {
            return speakerOn;
        }
        AudioManager am = audioManager();
        return am != null && am.isSpeakerphoneOn();
    }

    /**
     * Switches to the speaker (speakerOn) or the earpiece; while talking the audio mode is the
     * communication mode, else the normal one. force switches even when the route is already so.
     */
    public void shiftSpeaker(boolean speakerOn) {
        doShiftSpeaker(speakerOn, false, false);
    }

    public void doShiftSpeaker(boolean speakerOn, boolean isTalking, boolean force) {
        AudioManager am = audioManager();
        if (am == null) {
            return;
        }
        if (!force && am.isSpeakerphoneOn() == speakerOn) {
            return;
        }
        am.setMode(isTalking ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        am.setSpeakerphoneOn(speakerOn);
        if (speakerStateSet) {
            this.speakerOn = speakerOn;
        }
    }

    public int getStreamVolume(int streamType) {
        AudioManager am = audioManager();
        return am == null ? 0 : am.getStreamVolume(streamType);
    }

    public void adjustVolumeUp(int streamType, int flags) {
        AudioManager am = audioManager();
        if (am != null) {
            am.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
        }
    }

    public void adjustVolumeDown(int streamType, int flags) {
        AudioManager am = audioManager();
        if (am != null) {
            am.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
        }
    }
}
