// Stands in for com.tencent.mm.api.IWxAppApi (the messaging SDK's entry to its mini-program and
// media pieces), which no registry serves. Only the SILK voice codec calls are here; the native
// codec is not rebuilt, so the stand-in knows the format's file header and answers every decode
// with an error code, and the player then reports the clip as unplayable.
package com.tencent.mm.api;

public interface IWxAppApi {

    static IWxAppApi get() {
        return StandIn.INSTANCE;
    }

    /** The header that starts a SILK voice file. */
    String MediaRecorder_AmrEncoder_FILE_HEADER();

    /** The sample rate coded in the first byte of a SILK stream. */
    int MediaRecorder_SilkGetEncSampleRate(byte[] firstByte);

    int MediaRecorder_SilkDecInit(int sampleRate, byte[] data, int length);

    /** Decodes the next frame into the buffer: samples written, 0 at the end, below 0 on error. */
    int MediaRecorder_SilkDoDec(byte[] buffer, short samples);

    int MediaRecorder_SilkDecUnInit();

    final class StandIn implements IWxAppApi {

        static final StandIn INSTANCE = new StandIn();

        /** SILK streams code their rate in 8 kHz steps; 16 kHz is the codec's default. */
        private static final int[] RATES = {8000, 12000, 16000, 24000};

        private StandIn() {
        }

        public String MediaRecorder_AmrEncoder_FILE_HEADER() {
            return "#!SILK_V3";
        }

        public int MediaRecorder_SilkGetEncSampleRate(byte[] firstByte) {
            int index = firstByte == null || firstByte.length == 0 ? -1 : firstByte[0];
            return index >= 0 && index < RATES.length ? RATES[index] : 16000;
        }

        public int MediaRecorder_SilkDecInit(int sampleRate, byte[] data, int length) {
            return -1;
        }

        public int MediaRecorder_SilkDoDec(byte[] buffer, short samples) {
            return -1;
        }

        public int MediaRecorder_SilkDecUnInit() {
            return 0;
        }
    }
}
