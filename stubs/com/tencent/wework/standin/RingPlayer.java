// Stands in for the call's ring and tone player (the sounds of a call ringing, held, invited or
// ended, on the speaker or the earpiece), which is not rebuilt here: it keeps which sound would
// play and plays none.
package com.tencent.wework.standin;

public class RingPlayer {
    private int sound = -1;

    public void play(int sound, boolean loop, boolean vibrate, boolean speaker) {
        this.sound = sound;
    }

    public void play(int sound, boolean loop, boolean vibrate, boolean speaker, int delayMs) {
        this.sound = sound;
    }

    public void startRing(int sound, boolean loop, boolean vibrate, boolean speaker, long delayMs) {
        this.sound = sound;
    }

    public void refreshState(int sound, boolean loop, boolean vibrate, boolean speaker) {
    }

    public void notifyHoldState(int sound, boolean loop, boolean vibrate, boolean speaker) {
        this.sound = sound;
    }

    public void stop() {
        sound = -1;
    }
}
