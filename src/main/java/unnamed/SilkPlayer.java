package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays 16-bit PCM that a PcmDataSource decodes frame by frame, on a thread of its own, until the
 * source returns 0 (the end) or less (an error).
 */
public class SilkPlayer {

    private int sampleRate = 16000;
    private int channels = 1;
    private int frameMs = 20;
    /** Voice messages play on the call stream when the earpiece is in use. */
    private boolean voiceDevice;
    private boolean speakerOn = true;

    private volatile PcmDataSource dataSource;
    private volatile boolean running;
    private volatile boolean paused;
    private AudioTrack track;
    private Thread worker;

    public void configure(int sampleRate, int channels, int frameMs) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameMs = frameMs;
    }

    public void setSilkDevice(boolean voiceDevice) {
        this.voiceDevice = voiceDevice;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    /** Bytes of one frame: e.g. 16000 Hz, mono, 20 ms gives 640. */
    public int getFrameLength() {
        return sampleRate / 1000 * frameMs * channels * 2;
    }

    public int getStreamType() {
        return voiceDevice && !speakerOn ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    public void setDataSource(PcmDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** 1 when playback started, 0 when it could not. */
    public synchronized int start() {
        if (running || dataSource == null) {
            return 0;
        }
        final int frameLength = getFrameLength();
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        try {
            track = new AudioTrack(getStreamType(), sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, frameLength * 4), AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                track.release();
                track = null;
                return 0;
            }
            track.play();
        } catch (RuntimeException e) {
            Logger2.e("SilkPlayer", new Object[]{"start", e});
            track = null;
            return 0;
        }
        running = true;
        paused = false;
        final AudioTrack output = track;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[frameLength];
                while (running) {
                    if (paused) {
                        try {
                            Thread.sleep(frameMs);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    PcmDataSource source = dataSource;
                    if (source == null || source.fillBuffer(frame, frameLength) <= 0) {
                        break;
                    }
                    output.write(frame, 0, frameLength);
                }
                running = false;
            }
        }, "SilkPlayer");
        worker.start();
        return 1;
    }

    public boolean isPause() {
        return paused;
    }

    public void pause() {
        paused = true;
        if (track != null) {
            track.pause();
        }
    }

    public void resume() {
        paused = false;
        if (track != null) {
            track.play();
        }
    }

    /** Ends playback; called from the source itself at the end, it does not wait for itself. */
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
            track.stop();
        }
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
