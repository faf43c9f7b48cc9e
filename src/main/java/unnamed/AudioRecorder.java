package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records a call's sound from the microphone on a thread of its own and hands each frame of
 * frameMs to the record callback, until stopRecord(). With voiceSource the call's voice source
 * (echo cancelled) is used, otherwise the plain microphone; the recorder buffers bufferFrames
 * frames.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";

    private final int sampleRate;
    private final int channels;
    private final int frameMs;
    private final boolean voiceSource;
    private final int bufferFrames;
    private volatile RecordCallback recordCallback;
    private volatile boolean running;
    private AudioRecord record;
    private Thread worker;

    public AudioRecorder(int sampleRate, int channels, int frameMs, boolean voiceSource, int bufferFrames) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameMs = frameMs;
        this.voiceSource = voiceSource;
        this.bufferFrames = bufferFrames;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    /** true when recording started. */
    public synchronized boolean startRecord() {
        if (running) {
            return true;
        }
        final int frameLength = sampleRate / 1000 * frameMs * channels * 2;
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        try {
            record = new AudioRecord(voiceSource ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC,
                    sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, frameLength * Math.max(1, bufferFrames)));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                record = null;
                return false;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            Logger2.e(TAG, new Object[]{"startRecord", e});
            record = null;
            return false;
        }
        running = true;
        final AudioRecord input = record;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[frameLength];
                while (running) {
                    int read = input.read(frame, 0, frameLength);
                    if (read < 0) {
                        break;
                    }
                    RecordCallback callback = recordCallback;
                    if (read > 0 && callback != null) {
                        callback.onRecord(frame, read);
                    }
                }
            }
        }, TAG);
        worker.start();
        return true;
    }

    public synchronized void stopRecord() {
        running = false;
        Thread current = worker;
        worker = null;
        if (current != null && current != Thread.currentThread()) {
            try {
                current.join(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (record != null) {
            try {
                record.stop();
            } catch (RuntimeException e) {
                Logger2.e(TAG, new Object[]{"stopRecord", e});
            }
            record.release();
            record = null;
        }
    }
}
