package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

/**
 * Plays a call's sound: a thread asks the data source for one frame after the other (onPcmData,
 * 0 when filled) and writes it to the call stream, for as long as the call lasts. Until the talk
 * is ready it plays silence. It measures how far playback lags behind what was written (the
 * player delay) so that the recorder can tell the engine.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private int sampleRate = 16000;
    private int channels = 1;
    private int frameMs = 20;
    private volatile PcmDataSource dataSource;
    private volatile boolean talkReady;
    private volatile boolean running;
    private boolean speakerOn;
    private AudioTrack track;
    private Thread worker;
    /** Frames written to the track since start. */
    private volatile long framesWritten;
    private long startTime;

    public void init(int sampleRate, int channels, int frameMs) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameMs = frameMs;
    }

    private int getFrameLength() {
        return sampleRate / 1000 * frameMs * channels * 2;
    }

    private int getChannelConfig() {
        return channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
    }

    /**
     * The delay in ms that the output buffer adds: the track's smallest buffer played at the
     * sample rate. With forCall the call stream's buffer is taken.
     */
    public int estimateDelay(boolean forCall) {
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            return 0;
        }
        return minBuffer * 1000 / (sampleRate * channels * 2);
    }

    public void setDataSource(PcmDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setTalkReady(boolean talkReady) {
        this.talkReady = talkReady;
    }

    public void setSpeaker(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    /** 1 when playback started, 0 when it could not. */
    public synchronized int start() {
        if (running || dataSource == null) {
            return 0;
        }
        final int frameLength = getFrameLength();
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT);
        try {
            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, getChannelConfig(),
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, frameLength * 4), AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                track.release();
                track = null;
                return 0;
            }
            track.play();
        } catch (RuntimeException e) {
            Logger2.e(TAG, new Object[]{"start", e});
            track = null;
            return 0;
        }
        running = true;
        framesWritten = 0;
        startTime = SystemClock.uptimeMillis();
        final AudioTrack output = track;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[frameLength];
                while (running) {
                    PcmDataSource source = dataSource;
                    if (source == null || !talkReady || source.onPcmData(frame, frameLength) < 0) {
                        java.util.Arrays.fill(frame, (byte) 0);
                    }
                    if (output.write(frame, 0, frameLength) < 0) {
                        break;
                    }
                    framesWritten++;
                }
            }
        }, TAG);
        worker.start();
        return 1;
    }

    /** How many ms of written sound are not played yet. */
    public int getPlayerDelay() {
        long written = framesWritten * frameMs;
        long played = getPlayerSyncPosition();
        return (int) Math.max(0, written - played);
    }

    /** How many ms of sound the track has played since start. */
    public int getPlayerSyncPosition() {
        AudioTrack output = track;
        if (output == null) {
            return 0;
        }
        try {
            return (int) ((long) output.getPlaybackHeadPosition() * 1000 / sampleRate);
        } catch (RuntimeException e) {
            return (int) (SystemClock.uptimeMillis() - startTime);
        }
    }

    public synchronized void stop() {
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
        if (track != null) {
            try {
                track.stop();
            } catch (RuntimeException e) {
                Logger2.e(TAG, new Object[]{"stop", e});
            }
        }
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
