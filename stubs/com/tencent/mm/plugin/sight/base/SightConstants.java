// Stands in for com.tencent.mm.plugin.sight.base.SightConstants of the video library (not served):
// the settings a remuxed (compressed) video is made with.
package com.tencent.mm.plugin.sight.base;

public final class SightConstants {
    /** The encoder preset: 1 trades size for speed, as a phone needs. */
    public static final int REMUXING_PRESET_INDEX = 1;
    /** Frames per second of the remuxed video. */
    public static final float REMUXING_OUT_FRAME_RATE = 30f;

    private SightConstants() {
    }
}
