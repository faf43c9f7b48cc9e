package com.tencent.wework.audio;

import java.io.IOException;

/**
 * Records a voice message from the microphone into a file, through the platform recorder, and
 * keeps the state it is in. Errors go to the listener set with setOnErrorListener(...).
 */
public class MediaRecorder {

    public enum State {
        INITIALIZING, READY, RECORDING, STOPPED, ERROR
    }

    /** Told when recording fails. */
    public interface OnErrorListener {
        void onError();
    }

    private final android.media.MediaRecorder recorder = new android.media.MediaRecorder();
    private State state = State.INITIALIZING;
    private OnErrorListener errorListener;

    /**
     * The SILK and Speex encoders of mode belong to the media engine, which is not rebuilt: the
     * platform recorder writes the format set with setOutputFormat/setAudioEncoder.
     */
    public MediaRecorder(AudioConfig.RECMODE mode, int recValue) {
        recorder.setOnErrorListener((mr, what, extra) -> fail());
    }

    public void setAudioSource(int source) {
        recorder.setAudioSource(source);
    }

    public void setOutputFormat(int format) {
        recorder.setOutputFormat(format);
    }

    public void setAudioEncoder(int encoder) {
        recorder.setAudioEncoder(encoder);
    }

    public void setOutputFile(String path) {
        recorder.setOutputFile(path);
    }

    public void setAudioSamplingRate(int rate) {
        recorder.setAudioSamplingRate(rate);
    }

    /** Sets the listener told of errors. */
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void prepare() throws IOException {
        try {
            recorder.prepare();
            state = State.READY;
        } catch (IOException | RuntimeException e) {
            fail();
            throw e;
        }
    }

    public void start() {
        if (state != State.READY) {
            return;
        }
        try {
            recorder.start();
            state = State.RECORDING;
        } catch (RuntimeException e) {
            fail();
        }
    }

    public void stop() {
        if (state == State.RECORDING) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any sound was taken: the file holds nothing usable.
                state = State.ERROR;
            }
        }
        recorder.release();
        if (state != State.ERROR) {
            state = State.STOPPED;
        }
    }

    /** The loudest sample since the last call; 0 when not recording. */
    public int getMaxAmplitude() {
        return state == State.RECORDING ? recorder.getMaxAmplitude() : 0;
    }

    /** The state of the recorder. */
    public State getState() {
        return state;
    }

    private void fail() {
        state = State.ERROR;
        if (errorListener != null) {
            errorListener.onError();
        }
    }
}
