package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Where the sound of a voice message goes: the loudspeaker or the earpiece, with the Bluetooth
 * headset state and the volume of the stream in use.
 */
public class AudioRouteManager {

    private static volatile AudioRouteManager instance;

    /** Whether the caller has chosen a route, and which. */
    private boolean speakerStateSet;
    private boolean speakerOn = true;

    private AudioRouteManager() {
    }

    public static AudioRouteManager getInstance() {
        if (instance == null) {
            synchronized (AudioRouteManager.class) {
                if (instance == null) {
                    instance = new AudioRouteManager();
                }
            }
        }
        return instance;
    }

    private static AudioManager audioManager() {
        return (AudioManager) ResourceUtils.appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getStreamVolume(int streamType) {
        AudioManager am = audioManager();
        return am == null ? 0 : am.getStreamVolume(streamType);
    }

    /** The route chosen through setSpeakerState, else the audio manager's. */
    public boolean isSpeakerphoneOn() {
        if (speakerStateSet) {
            return speakerOn;
        }
        AudioManager am = audioManager();
        return am != null && am.isSpeakerphoneOn();
    }

    /** 1 while sound goes to a Bluetooth headset, else 0. */
    public int getBluetoothStatus() {
        AudioManager am = audioManager();
        return am != null && am.isBluetoothScoOn() ? 1 : 0;
    }

    public void setSpeakerState(boolean set, boolean speakerOn) {
        this.speakerStateSet = set;
        this.speakerOn = speakerOn;
    }

    /** Moves the sound to the loudspeaker or to the earpiece. */
    public void shiftSpeaker(boolean speakerOn) {
        doShiftSpeaker(speakerOn, false, false);
    }

    /**
     * Moves the sound to the loudspeaker or to the earpiece. With changeMode the earpiece also takes
     * the call mode (the loudspeaker the normal mode); without force nothing is done when the route
     * is already the one asked for.
     */
    public void doShiftSpeaker(boolean speakerOn, boolean changeMode, boolean force) {
        AudioManager am = audioManager();
        if (am == null) {
            return;
        }
        if (changeMode) {
            am.setMode(speakerOn ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        }
        if (force || am.isSpeakerphoneOn() != speakerOn) {
            am.setSpeakerphoneOn(speakerOn);
        }
        if (speakerStateSet) {
            this.speakerOn = speakerOn;
        }
    }
}
