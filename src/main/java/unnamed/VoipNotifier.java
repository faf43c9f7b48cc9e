package unnamed;

/**
 * Plays the 1:1 call's notify sounds (its ring, its hang-up) through the call manager's ring
 * player, which stopRing() stops.
 */
public class VoipNotifier {

    /** Plays the raw sound, looped or once, with vibration, on the speaker or the earpiece. */
    public static void notify(int sound, boolean loop, boolean vibrate, boolean speaker) {
        VoipCallManager.instance.ringPlayer.play(sound, loop, vibrate, speaker);
    }
}
