// Stands in for com.tencent.mm.plugin.talkroom.component.v2engine, the talk-room media engine,
// which is not rebuilt here. Only its sound format settings are used: the sample rate and the
// frame length that the call's player and recorder share.
package com.tencent.mm.plugin.talkroom.component;

public class v2engine {
    public static int VOICE_SAMPLERATE = 16000;
    public static int VOICE_FRAME_DURATION = 20;
}
