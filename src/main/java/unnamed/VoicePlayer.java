/*
 * Plays one voice clip at a time through a single shared instance, choosing between Android's
 * MediaPlayer and a SilkPlayer that pulls PCM on demand. play sniffs the file header and stops
 * whatever is playing. It then either hands the file or raw resource to MediaPlayer, or loads the
 * whole clip into memory and decodes it frame by frame inside a PcmDataSource, using the native
 * SILK decoder or a SpeexCodec. stopPlay tears down both mMediaPlayer and silkPlayer. Start, stop,
 * completion and error go to the current PlayCallback on the UI thread, and background music is
 * paused on start and resumed when playback ends.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.mm.api.IWxAppApi;
import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.voip.model.HeadsetPlugReceiver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VoicePlayer {

    /**
     * Set only for SILK or Speex clips; stopPlay releases it and sets it back to null.
     */
    private SilkPlayer silkPlayer = null;

    /**
     * Set by notifyStart and cleared by notifyCompletion and stopTimer.
     */
    private boolean isPlaying = false;//判断是否正在播放录音
    /**
     * Tracks pause only for the MediaPlayer path; SilkPlayer reports its own pause state.
     */
    private boolean isPaused = false;//判断是否需要回复播发录音
    /**
     * Replaced on each play call only after the previous playback is stopped, so the old callback
     * still receives onStop.
     */
    private PlayCallback callback;
    /**
     * Created on the first Speex clip and reused by later ones; the SILK path never touches it.
     */
    SpeexCodec speex;


    private MediaPlayer mMediaPlayer = null;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile VoicePlayer instance = null;

    /**
     * Private so instances come only from getInstance.
     */
    private VoicePlayer() {
        mMediaPlayer = null;
        speex = null;
    }

    /**
     * Pauses other music, marks playback as started and fires onStart. The callback runs inline on
     * the main thread; otherwise it is posted there, and the field is read again when the Runnable
     * runs, so a callback swapped in meanwhile gets the event.
     */
    private boolean notifyStart(int streamVolume) {
        MusicFocusManager.onPlayStart();
        MusicController.pauseMusic();
        isPlaying = true;
        if (callback != null) {
            if (ThreadUtil.isMainThread()) {
                PlayCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onStart();
                }
            } else {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
            }
        }
        return true;
    }

    /**
     * Called when a clip ends: tears down the player and resumes music without firing onStop,
     * clears isPlaying, then fires onCompletion on the same thread rules as notifyStart.
     */
    final void notifyCompletion() {
        stopPlay(false, true);
        isPlaying = false;
        if (callback != null) {
            if (ThreadUtil.isMainThread()) {
                PlayCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onCompletion();
                }
            } else {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompletion();
                        }
                    }
                });
            }
        }
    }

    /**
     * Tears down the player and resumes music like notifyCompletion, then fires onError instead of
     * onCompletion.
     */
    final void onError() {
        stopPlay(false, true);
        if (callback != null) {
            if (ThreadUtil.isMainThread()) {
                PlayCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onError();
                }
            } else {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears isPlaying and fires onStop; stopPlay calls it only when its shouldCallback flag is
     * set.
     */
    private void stopTimer() {
        isPlaying = false;
        if (callback != null) {
            if (ThreadUtil.isMainThread()) {
                PlayCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onStop();
                }
            } else {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStop();
                        }
                    }
                });
            }
        }
    }

    private void setCallback(PlayCallback callback) {
        this.callback = callback;
    }


    /**
     * The unsynchronized check keeps the common path lock-free, and the second check inside the
     * lock stops two threads from both creating an instance.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }


    public boolean startPlay(String filePath, boolean speakerOn, PlayCallback callback1) {
        // Leaves the type as unknown so play sniffs the file header.
        return startPlay(filePath, speakerOn, callback1, AudioConfig.VoiceCommonDef.TYPE_FILE_UNKNOW);
    }

    public boolean startPlay(String filePath, boolean speakerOn, PlayCallback callback1, AudioConfig.VoiceCommonDef fileType) {
        // -1 marks that no resource is given, so play reads filePath.
        return play(-1, filePath, speakerOn, callback1, fileType);
    }

    /**
     * With a null filePath the header checks in play cannot open a file and return false, so
     * fileType alone picks the path; an unknown type plays the resource through MediaPlayer.
     */
    public boolean startPlay(int resId, boolean speakerOn, PlayCallback callback1, AudioConfig.VoiceCommonDef fileType) {
        return play(resId, null, speakerOn, callback1, fileType);
    }


    /**
     * Reads up to seven bytes and checks that they end with the six-character tag, which allows
     * one leading byte before it. A shorter file leaves zero bytes in the buffer, so the check
     * fails; any exception, including one from a null name, is logged and yields false.
     */
    public static boolean isSilkFile(String filename) {
        boolean isSilk = false;
        byte[] silk_header = new byte[7];
        InputStream readStream = null;
        try {
            readStream = new FileInputStream(filename);
            readStream.read(silk_header, 0, silk_header.length);
            String tmp = new String(silk_header);
            isSilk = tmp.endsWith("#!SILK");
            Logger2.d("PlayerEngine", new Object[]{"startPlay isSilk ret:", isSilk, tmp});
        } catch (Exception e) {
            Logger2.e("PlayerEngine", new Object[]{"startPlay isSilk: ", e});
        } finally {
            if (readStream != null) {
                try {
                    readStream.close();
                } catch (IOException e2) {
                }
            }
        }
        return isSilk;
    }

    /**
     * Same check as isSilkFile with the header string from IWxAppApi; the buffer is sized to that
     * header, so the endsWith test needs the whole header starting at offset zero.
     */
    public static boolean isAmrFile(String filename) {
        boolean isSilk = false;
        byte[] silk_header = new byte[IWxAppApi.get().MediaRecorder_AmrEncoder_FILE_HEADER().length()];
        InputStream readStream = null;
        try {
            readStream = new FileInputStream(filename);
            readStream.read(silk_header, 0, silk_header.length);
            String tmp = new String(silk_header);
            isSilk = tmp.endsWith(IWxAppApi.get().MediaRecorder_AmrEncoder_FILE_HEADER());
            Logger2.d("PlayerEngine", new Object[]{"startPlay isSilk ret:", isSilk, tmp});
        } catch (Exception e) {
            Logger2.e("PlayerEngine", new Object[]{"startPlay isSilk: ", e});
        } finally {
            if (readStream != null) {
                try {
                    readStream.close();
                } catch (IOException e2) {
                }
            }
        }
        return isSilk;
    }

    public boolean play(int resId, final String filePath, boolean speakerOn, PlayCallback callback1, AudioConfig.VoiceCommonDef fileType) {
        // Only a file request is validated here; any resource id is accepted as given.
        if (resId == -1 && (TextUtils.isEmpty(filePath) || !FileUtil.isFileExist(filePath))) {
            Logger2.e("PlayerEngine", new Object[]{"startPlay filePath is null"});
            return false;
        }
        byte[] vecBuf = null;
        boolean isRes = true;
        int vecLen = 0;
        if (resId == -1) {
            isRes = false;
        }
        AudioConfig.VoiceCommonDef fileTypeTmp = fileType;
        // Declared Speex is sniffed too, so a Speex-labelled file carrying a SILK or AMR header is
        // played as that type; any other declared type is used as given.
        if (fileTypeTmp == AudioConfig.VoiceCommonDef.TYPE_FILE_UNKNOW || fileTypeTmp == AudioConfig.VoiceCommonDef.TYPE_FILE_SPX) {
            if (isSilkFile(filePath)) {
                fileTypeTmp = AudioConfig.VoiceCommonDef.TYPE_FILE_SILK;
            } else if (isAmrFile(filePath)) {
                fileTypeTmp = AudioConfig.VoiceCommonDef.TYPE_FILE_AMR;
            }
        }
        Logger2.d("PlayerEngine", new Object[]{"startPlay", filePath, Boolean.valueOf(speakerOn), fileTypeTmp, Boolean.valueOf(isRes), Integer.valueOf(resId)});
        // Stops the previous clip before the new callback is set, so the old callback gets onStop;
        // music is not resumed because new playback follows.
        stopPlay(true, false);
        setCallback(callback1);

        if (fileTypeTmp != AudioConfig.VoiceCommonDef.TYPE_FILE_SILK && fileTypeTmp != AudioConfig.VoiceCommonDef.TYPE_FILE_SPX) {
            // neither SILK nor SPX: played through MediaPlayer
            try {
                isPaused = false;
                mMediaPlayer = new MediaPlayer();
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.reset();
                }
                // Called after mMediaPlayer is assigned, so applySpeakerState takes its
                // MediaPlayer branch.
                applySpeakerState(speakerOn, true);
                if (isRes) {
                    AssetFileDescriptor afd = ResourceUtils.appContext.getResources().openRawResourceFd(resId);
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } else {
                    mMediaPlayer.setDataSource(filePath);
                }
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Logger2.d("PlayerEngine", new Object[]{"startPlay completionTimer filePath: ", filePath});
                        notifyCompletion();
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Logger2.e("PlayerEngine", new Object[]{"startPlay onError filePath: ", filePath});
                        VoicePlayer.this.onError();
                        // Returning false makes MediaPlayer also invoke the completion listener,
                        // so notifyCompletion runs after onError; its stopPlay then finds no
                        // player left to release.
                        return false;
                    }
                });
                // Stream type 3 is AudioManager.STREAM_MUSIC; getStreamType reports the same value
                // while mMediaPlayer exists.
                mMediaPlayer.setAudioStreamType(3);
                // prepare blocks until the source is ready; a failure here or in setDataSource
                // lands in the catch, which reports onError and returns false.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                Logger2.e("PlayerEngine", new Object[]{"startPlay mMediaPlayer: ", e});
                onError();
                return false;
            }
            // Runs only after start succeeded, so onStart never follows a failed prepare.
            notifyStart(0);
            Logger2.d("PlayerEngine", new Object[]{"startPlay mMediaPlayer filePath: ", filePath, " speakerOn: ", Boolean.valueOf(speakerOn)});
            return true;
        }

        InputStream readStream = null;
        try {
            //silk PLay;
            if (isRes) {
                readStream = ResourceUtils.appContext.getResources().openRawResource(resId);
            } else {
                readStream = new FileInputStream(filePath);
            }
            // The whole clip is read into one buffer sized by available(); the decoder later walks
            // it in memory.
            vecLen = readStream.available();
            vecBuf = new byte[vecLen];
            readStream.read(vecBuf);
        } catch (Exception e4) {
            Logger2.e("PlayerEngine", new Object[]{"startPlay read: ", e4});
        } finally {
            if (readStream != null) {
                try {
                    readStream.close();
                } catch (IOException e2222) {
                    Logger2.e("PlayerEngine", new Object[]{"startPlay readclose: ", e2222});
                }
            }

        }
        // A read failure leaves vecLen at 0, so this returns false; by now the old clip is stopped
        // and the new callback is set, but it gets no event.
        if (vecLen <= 0) {
            Logger2.e("PlayerEngine", new Object[]{"startPlay count is :", Integer.valueOf(vecLen)});
            return false;
        }
        boolean isSpeex = fileTypeTmp == AudioConfig.VoiceCommonDef.TYPE_FILE_SPX;
        // 16000 stays for Speex and whenever the SILK sample-rate query throws.
        int smplerate = 16000;
        if (isSpeex) {
            if (speex == null) {
                speex = new SpeexCodec();
            }
        } else {
            try {
                // The native helper derives the rate from the first byte of the encoded data.
                smplerate = IWxAppApi.get().MediaRecorder_SilkGetEncSampleRate(new byte[]{vecBuf[0]});
            } catch (Exception e5) {
                Logger2.e("PlayerEngine", new Object[]{"startPlay SilkGetEncSampleRate: ", e5});
            }
        }
        // silkPlayer is still null here after stopPlay, so this needs isForceSet and takes only
        // the doShiftSpeaker branch.
        applySpeakerState(speakerOn, true);
        this.silkPlayer = new SilkPlayer();
        this.silkPlayer.configure(smplerate, 1, 20);
        this.silkPlayer.setSilkDevice(true);


        int frmlen = this.silkPlayer.getFrameLength();
        // Uninitializing before initializing clears decoder state left by a previous clip; both
        // results are only logged.
        int retUnInit = isSpeex ? this.speex.unInit() : IWxAppApi.get().MediaRecorder_SilkDecUnInit();
        int retInit = isSpeex ? this.speex.init() : IWxAppApi.get().MediaRecorder_SilkDecInit(smplerate, vecBuf, vecBuf.length);
        // Final copies let the anonymous PcmDataSource capture these values; positions is an array
        // so the source can advance its offsets between calls.
        final byte[] silkData = vecBuf;
        final boolean finalIsSpeex = isSpeex;
        final List<byte[]> list = new ArrayList();
        Logger2.d("PlayerEngine", new Object[]{"startPlay silk retUnInit: ", Integer.valueOf(retUnInit), " retInit: ", Integer.valueOf(retInit), "smplerate: ", Integer.valueOf(smplerate), Integer.valueOf(vecBuf.length), " frameLen: ", Integer.valueOf(frmlen)});
        // positions[0]: offset into the encoded data, positions[1]: offset into the first decoded chunk
        final int[] positions = {0, 0};
        final int finalRetInit = retInit;
        final int finalRetUnInit = retUnInit;
        this.silkPlayer.setDataSource(new PcmDataSource() {

            // The return value drives SilkPlayer: negative reports onError, 0 reports
            // notifyCompletion, and 2 asks for more. On the Speex path each call copies at most
            // one slice of the head chunk to the start of pBuffer and decodes at most one frame.
            // With a 1000-byte chunk and a 320-byte buffer, call one copies 320 and returns since
            // 680 exceeds 640. Call two reaches 640, breaks and decodes the next frame. Call three
            // reaches 960 and returns with two chunks queued. Call four copies the last 40. Call
            // five drops the chunk and resets positions[1].
            @Override
            public int fillBuffer(byte[] pBuffer, int iBufLength) {
                int retDodec = 2;
                if (finalIsSpeex) {
                    while (list.size() > 0) {
                        int tmpLen = Math.min(list.get(0).length - positions[1], pBuffer.length);
                        if (tmpLen <= 0) {
                            positions[1] = 0;
                            list.remove(0);
                        } else {
                            System.arraycopy(list.get(0), positions[1], pBuffer, 0, tmpLen);
                            positions[1] = positions[1] + tmpLen;
                            // Returns early while the head chunk still holds more than two buffers
                            // or later chunks are queued, so decoding waits until the queue is
                            // nearly drained.
                            if (list.get(0).length - positions[1] > pBuffer.length * 2) {
                                return retDodec;
                            } else if (list.size() > 1) {
                                return retDodec;
                            } else {
                                break;
                            }
                        }
                    }
                    if (silkData.length - positions[0] > 0) {
                        try {
                            // Each step consumes at most MAX_FRAME_SIZE encoded bytes and advances
                            // positions[0] by that amount even when decoding yields nothing.
                            int len = Math.min(silkData.length - positions[0], SpeexCodec.MAX_FRAME_SIZE);
                            byte[] rawData = speex.decode(silkData, positions[0], len);
                            if (rawData == null || rawData.length <= 0) {
                                // An empty decode ends playback only when nothing is queued;
                                // otherwise the queued audio is still played.
                                if (list.size() <= 0) {
                                    retDodec = 0;
                                }
                            } else {
                                list.add(rawData);
                            }
                            positions[0] = positions[0] + len;
                        } catch (Throwable t) {
                            retDodec = -1;
                        }
                    } else if (list.size() <= 0) {
                        retDodec = 0;
                    }
                } else {
                    // The native decoder writes straight into pBuffer; half the byte length, cast
                    // to short, is passed as the count, so 640 bytes gives 320.
                    retDodec = IWxAppApi.get().MediaRecorder_SilkDoDec(pBuffer, (short) (iBufLength / 2));
                }
                if (retDodec < 0) {
                    VoicePlayer.this.onError();
                    Logger2.e("PlayerEngine", new Object[]{"PlayDevDataCallBack retDodec: ", Integer.valueOf(retDodec), " retInit: ", Integer.valueOf(finalRetInit), " retUnInit: ", Integer.valueOf(finalRetUnInit), pBuffer.length, Integer.valueOf(iBufLength)});
                } else if (retDodec == 0) {
                    notifyCompletion();
                }
                return retDodec;
            }
        });
        // Zero from start means failure: onError tears down and this returns false; any other
        // value fires onStart and returns true.
        int ret = this.silkPlayer.start();
        if (ret == 0) {
            Logger2.e("PlayerEngine", new Object[]{"startPlay ret is 0"});
            onError();
        } else {
            notifyStart(0);
        }
        if (ret != 0) {
            return true;
        }
        return false;
    }

    /**
     * mMediaPlayer is checked last so it wins; with neither player the result is 0.
     */
    public int getStreamType() {
        int type = 0;
        if (this.silkPlayer != null) {
            type = this.silkPlayer.getStreamType();
        }
        if (mMediaPlayer != null) {
            type = 3;
        }
        Logger2.d("PlayerEngine", new Object[]{"getStreamType", Integer.valueOf(type)});
        return type;
    }

    public int getStreamVolume() {
        return AudioController.getInstance().getStreamVolume(getStreamType());
    }

    public boolean hasStarted() {
        return this.isPlaying;
    }

    /**
     * silkPlayer's own state takes precedence; with no player this reports not paused.
     */
    public boolean isPause() {
        if (this.silkPlayer != null) {
            return this.silkPlayer.isPause();
        }
        if (mMediaPlayer != null) {
            return isPaused;
        }
        return false;
    }

    public boolean isPlaying() {
        return this.isPlaying;
    }

    public boolean isSpeakerOn() {
        return AudioController.getInstance().isSpeakerphoneOn();
    }

    /**
     * Both players are tried; a SilkPlayer failure is swallowed silently while a MediaPlayer
     * failure is logged.
     */
    public void pausePlay() {
        if (this.silkPlayer != null) {
            try {
                this.silkPlayer.pause();
            } catch (Throwable ex) {
            }
        }
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                isPaused = true;
            }
        } catch (Exception e2) {
            Logger2.e("PlayerEngine", new Object[]{"pausePlay mMediaPlayer: ", e2});
        }
    }

    /**
     * Mirrors pausePlay; MediaPlayer resumes by calling start again.
     */
    public void resumePlay() {
        if (this.silkPlayer != null) {
            try {
                this.silkPlayer.resume();
            } catch (Throwable ex) {
            }
        }
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                isPaused = false;
            }
        } catch (Exception e2) {
            Logger2.e("PlayerEngine", new Object[]{"resumePlay mMediaPlayer: ", e2});
        }
    }

    /**
     * Each teardown step has its own try so one failing call does not skip the next. The SILK
     * decoder is uninitialized whenever a SilkPlayer existed, even for Speex clips. If detaching
     * the data source, stopTimer or the resets throw, the method returns early and skips the
     * MediaPlayer teardown and music resume. resumeMusic ends the music pause that notifyStart
     * began.
     */
    public void stopPlay(boolean shouldCallback, boolean resumeMusic) {
        try {
            if (this.silkPlayer != null) {
                try {
                    this.silkPlayer.stop();
                } catch (Throwable th) {
                }
                try {
                    this.silkPlayer.release();
                } catch (Throwable th2) {
                }
                try {
                    IWxAppApi.get().MediaRecorder_SilkDecUnInit();
                } catch (Throwable th3) {
                }
                try {
                    this.silkPlayer.setDataSource(null);
                    this.silkPlayer = null;
                    if (shouldCallback) {
                        stopTimer();
                    }
                    DecoderStateHolder.getInstance().reset();
                    // Puts the audio mode back after SilkPlayer playback.
                    resumeAudioConfig();
                } catch (Throwable th4) {
                    return;
                }
            }
        } catch (Throwable th5) {
            return;
        }

        try {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                } catch (Exception e) {
                }
                try {
                    mMediaPlayer.release();
                } catch (Exception e2) {
                }
                isPaused = false;
                mMediaPlayer = null;
                if (shouldCallback) {
                    stopTimer();
                }
            }
        } catch (Throwable th6) {
            return;
        }

        try {
            if (resumeMusic) {
                MusicFocusManager.onPlayStop();
                MusicController.resumeMusic();
            }
        } catch (Throwable th7) {
        }
    }

    /**
     * Not forced, so it changes routing only while a player exists.
     */
    public void setSpeakerOn(boolean speakerOn) {
        applySpeakerState(speakerOn, false);
    }

    /**
     * Mode 0 is AudioManager.MODE_NORMAL; any failure is logged.
     */
    public static void resumeAudioConfig() {
        try {
            AudioManager am = (AudioManager) ResourceUtils.appContext.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.setMode(0);
                Logger2.d("PlayerEngine", new Object[]{"resumeAudioConfig MediaRecorder  setMode:", Integer.valueOf(0), Integer.valueOf(am.getMode())});
            }
        } catch (Throwable tr) {
            Logger2.e("PlayerEngine", new Object[]{"resumeAudioConfig: ", tr});
        }
    }


    /**
     * True when a wired headset is plugged in, the Bluetooth status reads 1, or a Bluetooth
     * headset is connected.
     */
    public boolean isHeadsetRouteActive() {
        return HeadsetPlugReceiver.isHeadsetOn() || AudioController.getInstance().getBluetoothStatus() == 1 || BluetoothHelper.isConnectBluetoothHeadset();
    }

    /**
     * Does nothing unless a player exists or isForceSet is true. Whenever a headset route is
     * active, the speaker is turned off whatever the caller asked.
     */
    public void applySpeakerState(boolean speakerOn, boolean isForceSet) {
        if (mMediaPlayer != null || this.silkPlayer != null || isForceSet) {
            Logger2.d("PlayerEngine", new Object[]{"setSpeakerOn= ", Boolean.valueOf(speakerOn), " isHeadsetOn: ", Boolean.valueOf(HeadsetPlugReceiver.isHeadsetOn()), " isForceSet: ", Boolean.valueOf(isForceSet), " getBluetoothStatus: ", Integer.valueOf(AudioController.getInstance().getBluetoothStatus()), " isConnectBluetoothHeadset: ", Boolean.valueOf(BluetoothHelper.isConnectBluetoothHeadset())});
            if (isHeadsetRouteActive()) {
                speakerOn = false;
            }
            // MediaPlayer playback switches the route through setSpeakerState and shiftSpeaker;
            // otherwise doShiftSpeaker is used.
            if (mMediaPlayer != null) {
                AudioController.getInstance().setSpeakerState(true, speakerOn);
                AudioController.getInstance().shiftSpeaker(speakerOn);
            } else {
                AudioController.getInstance().doShiftSpeaker(speakerOn, true, true);
            }
            if (this.silkPlayer != null) {
                this.silkPlayer.setSpeakerOn(speakerOn);
            }
        }
    }


    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // method of this class runs.
        NativeLoader.loadLibrary("wechatvoicereco", ResourceUtils.appContext);
    }
}
