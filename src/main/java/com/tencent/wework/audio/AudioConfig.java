package com.tencent.wework.audio;

/** The formats of recorded and played voice. */
public final class AudioConfig {

    private AudioConfig() {
    }

    /** The format a voice is recorded in. */
    public enum RECMODE {
        AMR,
        SILK,
        SPX
    }

    /** The format of a voice file; an unknown one is found from the file. */
    public enum VoiceCommonDef {
        TYPE_FILE_UNKNOW,
        TYPE_FILE_AMR,
        TYPE_FILE_SILK,
        TYPE_FILE_SPX
    }
}
