/*
 * Records audio to a file, one session at a time, through a process-wide singleton. start obtains
 * record permission and hands off to startRecordInternal, which configures a MediaRecorder, starts
 * a 15 ms fixed-rate timer, then prepares and starts recording. The timer task reports progress
 * and amplitude to the RecordListener on the main thread and ends the session at 60000 ms.
 * Completion, stopRecord, recorder errors and start failures each cancel the timer and drop
 * mRecorder, so the next session can begin.
 */
package unnamed;

import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.audio.MediaRecorder;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {
    private final int MAX_RECORD_TIME;
    private RecordListener mCallback;
    private MediaRecorder mRecorder;
    private final Object mSyncLock;
    private Timer mTimer;
    /**
     * Timer period in milliseconds, also the step added to the task's elapsed time on each run.
     */
    private int mTimerPeriod;

    /**
     * Counts elapsed time in steps of mTimerPeriod instead of reading a clock, so progress follows
     * scheduled runs.
     */
    public class RecordTimerTask extends TimerTask {
        private int mElapsed;
        private int mIntervalMs;
        private int mLastAmplitudeTime;

        public RecordTimerTask() {
            this.mIntervalMs = 200;
            this.mLastAmplitudeTime = 0;
            this.mElapsed = 0;
        }

        private void callBack() {
            if (VoiceRecorder.this.mCallback != null) {
                VoiceRecorder.this.mCallback.onProgress(this.mElapsed);
            }
            // Amplitude is sampled only when elapsed exceeds the last sample by more than 200 ms;
            // with 15 ms steps that is at 210, 420 and so on.
            if (this.mElapsed > this.mLastAmplitudeTime + this.mIntervalMs) {
                int maxAmplitude = VoiceRecorder.this.mRecorder != null ? VoiceRecorder.this.mRecorder.getMaxAmplitude() : 0;
                if (VoiceRecorder.this.mCallback != null) {
                    VoiceRecorder.this.mCallback.onAmplitude(maxAmplitude);
                }
                this.mLastAmplitudeTime = this.mElapsed;
            }
            // 60000 is a multiple of 15, so this fires on the run where elapsed reaches exactly
            // 60000.
            if (this.mElapsed >= 60000) {
                VoiceRecorder.this.onCompletion();
            }
        }

        /**
         * callBack always executes on the main thread, posting itself when called from the timer
         * thread; nothing is reported once mCallback is null.
         */
        public void run() {
            synchronized (VoiceRecorder.this.mSyncLock) {
                if (VoiceRecorder.this.mCallback != null) {
                    if (ThreadUtil.isMainThread()) {
                        callBack();
                    } else {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            public void run() {
                                RecordTimerTask.this.callBack();
                            }
                        });
                    }
                }
            }
            this.mElapsed += VoiceRecorder.this.mTimerPeriod;
        }
    }

    private static volatile VoiceRecorder sInstance;


    private VoiceRecorder() {
        this.mTimerPeriod = 15;
        this.MAX_RECORD_TIME = 60000;
        this.mTimer = null;
        this.mSyncLock = new Object();
    }

    public static VoiceRecorder getInstance() {
        if (sInstance == null) {
            synchronized (VoiceRecorder.class) {
                if (sInstance == null) {
                    sInstance = new VoiceRecorder();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns false when a timer already exists. Otherwise it sends onStart(maxTime) on the main
     * thread, schedules the task with no delay and requests music focus 10 seconds beyond maxTime,
     * 70000 ms for the 60000 used here.
     */
    private boolean startTimer(final int maxTime) {
        if (this.mTimer != null) {
            return false;
        }
        if (this.mCallback != null) {
            if (ThreadUtil.isMainThread()) {
                if (this.mCallback != null) {
                    this.mCallback.onStart(maxTime);
                }
            } else {
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        if (VoiceRecorder.this.mCallback != null) {
                            VoiceRecorder.this.mCallback.onStart(maxTime);
                        }
                    }
                });
            }
        }
        this.mTimer = new Timer();
        this.mTimer.scheduleAtFixedRate(new RecordTimerTask(), 0, (long) this.mTimerPeriod);
        MusicFocusManager.requestFocus(maxTime + 10000);
        return true;
    }

    private void setCallback(RecordListener callback) {
        this.mCallback = callback;
    }

    private void startRecordInternal(String fileName, RecordListener callback, AudioConfig.RECMODE mode, int recValue) {
        startRecordInternal(fileName, callback, mode, recValue, false);
    }

    private void startRecordInternal(String fileName, RecordListener callback, AudioConfig.RECMODE mode, int recValue, boolean resample) {
        // A start while mRecorder is set, or with an empty file name, returns before the callback
        // is stored, so that callback is never called.
        if (this.mRecorder != null) {
            Logger2.warn("RecordEngine", "startRecord mRecorder is not null");
            return;
        }
        if (StringUtil2.isEmpty(fileName)) {
            Logger2.warn("RecordEngine", "startRecord filePath is null");
            return;
        }
        setCallback(callback);
        Logger2.debug("RecordEngine", new Object[]{"initRecMode recmode: ", mode});

        final MediaRecorder recorder = new MediaRecorder(mode, recValue);
        this.mRecorder = recorder;
        recorder.setAudioSource(1);
        recorder.setOutputFormat(3);
        recorder.setAudioEncoder(1);
        recorder.setOutputFile(fileName);
        // The flag comes from start's last argument; when true it fixes the sampling rate at 16000
        // Hz.
        if (resample) {
            recorder.setAudioSamplingRate(16000);
        }
        // A recorder error cancels the timer without onStop, drops the recorder and delivers
        // onError on the main thread before clearing the callback.
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            public void onError() {
                Logger2.warn("RecordEngine", "startRecord onError");
                VoiceRecorder.this.stopTimer(false);
                VoiceRecorder.this.mRecorder = null;
                if (VoiceRecorder.this.mCallback != null) {
                    if (ThreadUtil.isMainThread()) {
                        if (VoiceRecorder.this.mCallback != null) {
                            VoiceRecorder.this.mCallback.onError();
                        }
                        VoiceRecorder.this.mCallback = null;
                    } else {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            public void run() {
                                if (VoiceRecorder.this.mCallback != null) {
                                    VoiceRecorder.this.mCallback.onError();
                                }
                                VoiceRecorder.this.mCallback = null;
                            }
                        });
                    }
                }
            }
        });
        try {
            // A leftover timer is cancelled first so startTimer does not refuse; because the timer
            // starts before prepare, a failed prepare or start is undone in onStartFailed.
            stopTimer(false);
            startTimer(60000);
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            Logger2.warn("RecordEngine", "startRecord ", e);
            onStartFailed();
        } catch (IOException e) {
            Logger2.warn("RecordEngine", "startRecord ", e);
            onStartFailed();
        }
    }

    /**
     * The callback is copied and the field cleared before delivery, so the posted onError still
     * reaches the listener of the failed start.
     */
    private void onStartFailed() {
        stopTimer(false);
        this.mRecorder = null;
        final RecordListener callback = this.mCallback;
        this.mCallback = null;
        if (callback == null) {
            return;
        }
        if (ThreadUtil.isMainThread()) {
            callback.onError();
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    callback.onError();
                }
            });
        }
    }

    /**
     * Reached from callBack on the main thread, so onCompletion is delivered directly; the timer
     * is cancelled without onStop.
     */
    private void onCompletion() {
        stopTimer(false);
        if (this.mRecorder != null) {
            this.mRecorder.stop();
        }
        this.mRecorder = null;
        if (this.mCallback != null) {
            this.mCallback.onCompletion();
        }
        this.mCallback = null;
    }

    /**
     * Does nothing, not even onStop, when no timer is running; only an interrupted stop notifies
     * onStop and clears the callback.
     */
    private void stopTimer(boolean interrupted) {
        if (this.mTimer == null) {
            return;
        }
        this.mTimer.cancel();
        this.mTimer = null;
        if (interrupted && this.mCallback != null) {
            if (ThreadUtil.isMainThread()) {
                if (this.mCallback != null) {
                    this.mCallback.onStop();
                }
                this.mCallback = null;
            } else {
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        if (VoiceRecorder.this.mCallback != null) {
                            VoiceRecorder.this.mCallback.onStop();
                        }
                        VoiceRecorder.this.mCallback = null;
                    }
                });
            }
        }
    }

    public void start(final String filePath, final RecordListener callback,
                      final AudioConfig.RECMODE recMode, final int recValue) {
        start(filePath, callback, recMode, recValue, false);
    }

    /**
     * Records at once when PermissionHelper.request returns true; otherwise recording starts from
     * the permission callback, and only if authorized.
     */
    public void start(final String filePath, final RecordListener callback,
                      final AudioConfig.RECMODE recMode, final int recValue, final boolean silence) {

        if (PermissionHelper.request(ResourceUtils.appContext, new PermissionHelper.Callback() {
            public void onPermissionResult(boolean authorized) {
                if (authorized) {
                    VoiceRecorder.this.startRecordInternal(filePath, callback, recMode, recValue
                            , silence);
                }
            }
        })) {
            startRecordInternal(filePath, callback, recMode, recValue, silence);
        }
    }


    /**
     * Reports STOPPED whenever no recorder is held, including after completion, an error or a
     * failed start.
     */
    public MediaRecorder.State getState() {
        MediaRecorder.State state = MediaRecorder.State.STOPPED;
        if (this.mRecorder != null) {
            return this.mRecorder.getState();
        }
        return state;
    }

    /**
     * onStop fires only if the timer was still running; after automatic completion both timer and
     * recorder are gone and this does nothing.
     */
    public void stopRecord() {
        stopTimer(true);
        if (this.mRecorder == null) {
            return;
        }
        this.mRecorder.stop();
        this.mRecorder = null;
    }

}
