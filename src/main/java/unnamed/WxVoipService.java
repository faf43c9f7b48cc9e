/*
 * Wraps a native voice-and-video call engine as a process-wide singleton and connects it to
 * Android audio devices, network and headset receivers, and an app event bus. Setup runs in
 * stages: protocalInit starts the engine once with device data and an auth key, initCall registers
 * receivers, and initMediaComponent starts the recorder, the player and a video decode thread.
 * unInitCall tears down the per-call pieces, while uninitSDK ends the engine session and drops the
 * key. Recorded frames go from the recorder callback into the engine, and the player pulls engine
 * output through PlayerPcmSource. Mute, talk-ready, speaker and error state sit in fields that
 * these callbacks read, and outcomes reach listeners as event_topic_wxvoip posts.
 */
package unnamed;

import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.plugin.talkroom.component.v2engine;
import com.tencent.mm.plugin.voip.model.IVoipJni;
import com.tencent.pb.common.system.ConnectReceiver;
import com.tencent.voip.mars.comm.PlatformComm;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.GetWxOpenIdCallBack;
import com.tencent.wework.foundation.callback.GetWxVoipKeyCallBack;
import com.tencent.wework.foundation.logic.WxvoipService;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoipsdk;
import com.tencent.wework.foundation.model.pb.Wxvoipsdk;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wxmm.IVoipCallBack;
import com.tencent.wxmm.v2service;

import java.util.concurrent.atomic.AtomicInteger;

public class WxVoipService implements IVoipJni {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile WxVoipService instance = null;
    /**
     * Engine handle, created once in the constructor. Every call command, both audio callbacks and
     * video encode and decode go through it.
     */
    v2service nativeService;
    /**
     * When this is 1, the next recorded frame reads the player's sync position and then sets it
     * back to 0. unInitCall also resets it.
     */
    private int syncState;
    private int syncValue;
    /**
     * While false, recorded frames are zeroed before they reach the engine, volume keys are
     * ignored and the report uses the normal rather than the talking audio modes. It is also
     * passed on to the player.
     */
    private boolean talkReady;
    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;
    private boolean speakerOn;
    private boolean talkFlag;
    private boolean videoEnabled;
    private boolean mIsMute;
    /**
     * Starts empty and is replaced only by a successful getWxVoipKey2 reply, which also sends it
     * as oldKey in the request. clearAuthKey and uninitSDK empty it; unInitCall keeps it.
     */
    private byte[] authKey = new byte[0];
    /**
     * Set to 9 when the player fails to start and to 10 when the recorder fails; unInitCall resets
     * it to 0.
     */
    private int errorCode;
    /**
     * True only after InitSDK returned 0; it decides whether protocalInit runs the full init or
     * just refreshes the key.
     */
    private boolean sdkInitialized = false;
    private boolean working = false;
    private VideoDecodeThread videoDecodeThread;
    /**
     * Lets PlayerPcmSource log only the first successful pull of each call; unInitCall sets it
     * back to true.
     */
    private boolean firstPlayback = true;
    private ConnectReceiver connectReceiver = null;
    /**
     * Shared by startPlayer and the recorder callback; any value of 10 or below is replaced by 92
     * before use.
     */
    private int delayEstimate;
    /**
     * Gathers device error codes and audio settings over a call. unInitCall clears it, and
     * collectionVoipReportInfo serializes it.
     */
    private Wxvoipsdk.VoipReportInfo reportInfo = new Wxvoipsdk.VoipReportInfo();

    /**
     * Feeds the player by asking the engine to fill its buffer with the next decoded PCM data.
     */
    class PlayerPcmSource implements PcmDataSource {
        PlayerPcmSource() {
        }

        /**
         * Turns the engine result into the player's convention: 0 for any non-negative result, -1
         * for a negative one or a thrown exception. For example, an engine result of 320 returns
         * 0.
         */
        public int onPcmData(byte[] bytes, int lenght) {
            int ret = -1;
            try {
                ret = WxVoipService.this.nativeService.playCallback(bytes, lenght);
                // The flag drops only on a non-negative result, so failed pulls before the first
                // good one are not logged here.
                if (WxVoipService.this.firstPlayback && ret >= 0) {
                    WxVoipService.this.firstPlayback = false;
                    Logger2.error("VoipServiceByWx", "startPlayer onPlayPcmDataCallBack len: ", Integer.valueOf(lenght), " ret: ", Integer.valueOf(ret));
                }
            } catch (Exception e) {
                Logger2.error("VoipServiceByWx", "startPlayer play", e);
            }
            return ret < 0 ? -1 : 0;
        }
    }

    /**
     * Each teardown step has its own try, so a throw from one step does not skip the steps after
     * it. Nulling both references makes startRecord and startPlayer build new objects next time.
     */
    private void releaseResources() {
        Logger2.debug("VoipServiceByWx", "releaseConpent");
        stopVideoDecodeThread();
        if (this.audioRecorder != null) {
            try {
                this.audioRecorder.stopRecord();
            } catch (Throwable t) {
                Logger2.error("VoipServiceByWx", "releaseConpent ", t);
            }
            try {
                this.audioRecorder.setRecordCallback(null);
            } catch (Throwable t2) {
                Logger2.error("VoipServiceByWx", "releaseConpent ", t2);
            }
            this.audioRecorder = null;
        }
        if (this.audioPlayer != null) {
            try {
                this.audioPlayer.stop();
            } catch (Throwable t22) {
                Logger2.error("VoipServiceByWx", "releaseConpent ", t22);
            }
            try {
                this.audioPlayer.release();
            } catch (Throwable t222) {
                Logger2.error("VoipServiceByWx", "releaseConpent ", t222);
            }
            try {
                this.audioPlayer.setDataSource(null);
            } catch (Throwable t2222) {
                Logger2.error("VoipServiceByWx", "releaseConpent ", t2222);
            }
            this.audioPlayer = null;
        }
    }

    /**
     * The connectivity receiver is registered only while the field is null. The field is set
     * before registerReceiver runs, and any failure is swallowed. The headset receiver is
     * registered on every call.
     */
    private void registerConnectReceiver() {
        if (this.connectReceiver == null) {
            try {
                this.connectReceiver = new ConnectReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.setPriority(Integer.MAX_VALUE);
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ResourceUtils.context.registerReceiver(this.connectReceiver, intentFilter);
            } catch (Throwable th) {
            }
        }
        HeadsetManager.getInstance().registerReceiver();
    }

    /**
     * The field is cleared only when unregistering succeeds; any failure is swallowed, and the
     * headset receiver is unregistered either way.
     */
    private void unregisterConnectReceiver() {
        if (this.connectReceiver != null) {
            try {
                ResourceUtils.context.unregisterReceiver(this.connectReceiver);
                this.connectReceiver = null;
            } catch (Throwable e) {
            }
        }
        HeadsetManager.getInstance().unregisterReceiver();
    }

    /**
     * Maps the utility's status codes to the values the engine receives: 100→0, 101→4, 102→1,
     * 103→3, 104→5, 105→2, and any other value passes through unchanged (7 stays 7). Invite,
     * RecvNotify and OnNetworkChange all use it.
     */
    private int getCurNetworkType() {
        int netType = NetworkUtils.getNetworkState(ResourceUtils.context);
        switch (netType) {
            case 100:
                netType = 0;
                break;
            case 101:
                netType = 4;
                break;
            case 102:
                netType = 1;
                break;
            case 103:
                netType = 3;
                break;
            case 104:
                netType = 5;
                break;
            case 105:
                netType = 2;
                break;
            default:
                break;
        }
        Logger2.debug("VoipServiceByWx", "getCurNetworkType: ", Integer.valueOf(netType));
        return netType;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two racing threads from each building one.
     */
    public static WxVoipService getInstance() {
        if (instance == null) {
            synchronized (WxVoipService.class) {
                if (instance == null) {
                    instance = new WxVoipService();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to build it. PlatformComm gets a main-looper
     * handler before the engine object is created.
     */
    private WxVoipService() {
        PlatformComm.init(ResourceUtils.context, new Handler(Looper.getMainLooper()));
        this.nativeService = new v2service();
    }

    /**
     * Stops and releases any earlier player before building a new one, so at most one player is
     * held. It returns true only when start() reports a positive value.
     */
    private boolean startPlayer() {
        if (this.audioPlayer != null) {
            try {
                this.audioPlayer.stop();
            } catch (Throwable th) {
            }
            try {
                this.audioPlayer.release();
            } catch (Throwable th2) {
            }
            this.audioPlayer.setDataSource(null);
            this.audioPlayer = null;
        }
        this.audioPlayer = new AudioPlayer();
        this.audioPlayer.setTalkReady(this.talkReady);
        // These are static engine fields shared with startRecord: 16000 Hz mono in 20 ms frames,
        // which is 320 samples per frame.
        v2engine.VOICE_SAMPLERATE = 16000;
        v2engine.VOICE_FRAME_DURATION = 20;
        this.audioPlayer.init(v2engine.VOICE_SAMPLERATE, 1, v2engine.VOICE_FRAME_DURATION);
        // A delay estimate of 10 or below is replaced by 92. That seeds the smoothing done in the
        // recorder callback.
        this.delayEstimate = this.audioPlayer.estimateDelay(true);
        if (this.delayEstimate <= 10) {
            this.delayEstimate = 92;
        }
        new AtomicInteger();
        new AtomicInteger();
        this.audioPlayer.setDataSource(new PlayerPcmSource());
        boolean started = false;
        int ret = this.audioPlayer.start();
        // On failure the error code is set first, so listeners that receive event 6 can read 9
        // through getErrorCode.
        if (ret <= 0) {
            setErrorCode(9);
            ResourceUtils.getEventBus().post("event_topic_wxvoip", 6, 0, 0, null);
        }
        if (ret > 0) {
            started = true;
        }
        Logger2.error("VoipServiceByWx", "startPlayer ret: ", Boolean.valueOf(started));
        if (ret > 0) {
            return true;
        }
        return false;
    }

    /**
     * The parameter speakerOn is the requested state, and the field this.speakerOn is the state
     * the audio controller reports. Bluetooth is started first if the device supports it and it is
     * off.
     */
    private void switchSpeakerPhone(boolean speakerOn, boolean isTalking) {
        Logger2.debug("VoipServiceByWx", "switchSpeakerPhone speakerOn:", Boolean.valueOf(speakerOn), "isTalking", Boolean.valueOf(isTalking), "mIsSpeakerOn", Boolean.valueOf(this.speakerOn), " ismIsHeadsetOn", Boolean.valueOf(HeadsetManager.getInstance().isHeadsetOn()));
        try {
            if (BluetoothHelper.isBluetoothSupported()) {
                if (!AudioController.getInstance().isBluetoothOn()) {
                    AudioController.getInstance().startBluetooth();
                }
            }
            this.speakerOn = AudioController.getInstance().isSpeakerphoneOn();
            // a plugged headset always keeps the speaker off
            if (HeadsetManager.getInstance().isHeadsetOn()) {
                speakerOn = false;
            }
            // The speaker is switched only when the request differs from the actual state, and the
            // field is read back afterwards, so the player and the event get the real result.
            if (this.speakerOn != speakerOn) {
                AudioController.getInstance().doShiftSpeaker(speakerOn, isTalking, true);
                this.speakerOn = AudioController.getInstance().isSpeakerphoneOn();
                if (this.audioPlayer != null) {
                    this.audioPlayer.setSpeaker(this.speakerOn);
                }
            }
        } finally {
            // Posting in finally means listeners receive event 2 with the current speaker state
            // even when an audio call throws.
            ResourceUtils.getEventBus().post("event_topic_wxvoip", 2, 0, 0, Boolean.valueOf(this.speakerOn));
        }
    }

    /**
     * Mode 0 is AudioManager.MODE_NORMAL, which returns the device from call audio. The method is
     * static, so it needs no instance, and errors are only logged.
     */
    public static void resumeAudioConfig() {
        try {
            AudioManager mgr = (AudioManager) ResourceUtils.context.getSystemService("audio");
            if (mgr != null) {
                mgr.setMode(0);
                Logger2.debug("VoipServiceByWx", "resumeAudioConfig MediaRecorder  setMode:", Integer.valueOf(0), Integer.valueOf(mgr.getMode()));
            }
        } catch (Throwable e) {
            Logger2.error("VoipServiceByWx", "resumeAudioConfig: ", e);
        }
    }

    /**
     * Drops any earlier recorder before creating a new one, with the same static 16000 Hz and 20
     * ms settings the player uses.
     */
    private boolean startRecord() {
        if (this.audioRecorder != null) {
            this.audioRecorder.stopRecord();
            this.audioRecorder.setRecordCallback(null);
            this.audioRecorder = null;
        }
        v2engine.VOICE_SAMPLERATE = 16000;
        v2engine.VOICE_FRAME_DURATION = 20;
        this.audioRecorder = new AudioRecorder(v2engine.VOICE_SAMPLERATE, 1, v2engine.VOICE_FRAME_DURATION, false, 2);
        this.audioRecorder.setRecordCallback(new RecordCallback() {
            public void onRecord(byte[] bufferBytes, int length) {
                try {
                    int error = 0;
                    // Reseeds the estimate, because the branch below leaves it at 0 on every frame
                    // without a sync. Example: 0 becomes 92, and with a player delay of 40 it
                    // smooths to (40+24+276)/4 = 85.
                    if (WxVoipService.this.delayEstimate <= 10) {
                        WxVoipService.this.delayEstimate = 92;
                    }
                    // smooth the playback delay estimate passed along with the recorded frame
                    WxVoipService.this.delayEstimate = ((WxVoipService.this.audioPlayer.getPlayerDelay() + 24) + (WxVoipService.this.delayEstimate * 3)) / 4;
                    // With a pending sync, the estimate is subtracted from the player's position
                    // when that position is at least as large: 300 with an estimate of 85 sends
                    // 215, while 50 sends 50 unchanged. Without a sync, 0 is sent.
                    if (WxVoipService.this.syncState == 1) {
                        WxVoipService.this.syncValue = WxVoipService.this.audioPlayer.getPlayerSyncPosition();
                        if (WxVoipService.this.syncValue >= WxVoipService.this.delayEstimate) {
                            WxVoipService.this.syncValue = WxVoipService.this.syncValue - WxVoipService.this.delayEstimate;
                        }
                        WxVoipService.this.delayEstimate = WxVoipService.this.syncValue;
                        WxVoipService.this.syncState = 0;
                    } else {
                        WxVoipService.this.delayEstimate = 0;
                    }
                    if (WxVoipService.this.mIsMute || !WxVoipService.this.talkReady) {
                        error = 1;
                    }
                    if (error == 0) {
                        WxVoipService.this.nativeService.recordCallback(bufferBytes, length, WxVoipService.this.delayEstimate);
                        return;
                    }
                    // muted or not ready: send silence
                    if (bufferBytes != null) {
                        // Zeroes the whole array, not just length bytes. The engine still receives
                        // a frame for every recorded period, only silent.
                        for (int i = 0; i < bufferBytes.length; i++) {
                            bufferBytes[i] = (byte) 0;
                        }
                    }
                    WxVoipService.this.nativeService.recordCallback(bufferBytes, length, WxVoipService.this.delayEstimate);
                } catch (Throwable e) {
                    Logger2.error("VoipServiceByWx", "startRecord record", e);
                }
            }
        });
        // On failure the error code is set to 10 and event 6 is posted; initMediaComponent records
        // the boolean in reportInfo.
        boolean ret = this.audioRecorder.startRecord();
        if (!ret) {
            setErrorCode(10);
            ResourceUtils.getEventBus().post("event_topic_wxvoip", 6, 0, 0, null);
        }
        Logger2.error("VoipServiceByWx", "startRecord ret: ", Boolean.valueOf(ret));
        return ret;
    }

    /**
     * The engine decodes into its own remoteImgBuffer; getDecodeVideo then reads the frame size
     * fields the engine sets.
     */
    private int videoDecode(byte[] data) {
        int ret = this.nativeService.videoDecode(data);
        Logger2.debug("VoipServiceByWx", "videoDecode ret: ", Integer.valueOf(ret));
        return ret;
    }

    /**
     * Kept in reportInfo until unInitCall clears it, and sent out by collectionVoipReportInfo.
     */
    public void setVideoDeviceErrcode(int errcode) {
        this.reportInfo.videoDeviceErrcode = errcode;
    }

    /**
     * The engine result is only logged; callers get nothing back.
     */
    public void hangup(int reason) {
        Logger2.debug("VoipServiceByWx", "hangup ret: ", Integer.valueOf(this.nativeService.Hangup(reason)), " reason: ", Integer.valueOf(reason));
    }

    /**
     * Returns the engine's accept result unchanged; accept delegates here.
     */
    public int answer(int roomType) {
        int ret = this.nativeService.Accept(roomType);
        Logger2.debug("VoipServiceByWx", "answer  roomType: ", Integer.valueOf(roomType));
        return ret;
    }

    /** Takes the call, as answer(roomType). */
    public int accept(int roomType) {
        return answer(roomType);
    }

    /** Answering with voice only keeps the video off for this call. */
    public void setForceAudio(boolean forceAudio) {
        if (forceAudio) {
            setVideoEnabled(false);
        }
    }

    /**
     * Passes the command straight to the engine and returns its result.
     */
    public int switchAVCmd(int avcmd) {
        int ret = this.nativeService.SwitchAVCmd(avcmd);
        Logger2.debug("VoipServiceByWx", "switchAVCmd ret: ", Integer.valueOf(ret), " avcmd: ", Integer.valueOf(avcmd));
        return ret;
    }

    /**
     * Idempotent once it succeeds. Later calls only push the new key through updateAuthKey and
     * return 0, whatever that update returned.
     */
    public int protocalInit(byte[] authKey, IVoipCallBack voipCallBack) {
        int ret;
        if (this.sdkInitialized) {
            Logger2.debug("VoipServiceByWx", "protocalInit mIsSdkInit is true");
            updateAuthKey(authKey);
            ret = 0;
        } else {
            Wxvoipsdk.VoipEnvInfo voipEnvInfo = new Wxvoipsdk.VoipEnvInfo();
            voipEnvInfo.appId = 3;
            voipEnvInfo.encWidth = 640;
            voipEnvInfo.encHeight = 480;
            voipEnvInfo.scrWidth = ResourceUtils.getScreenWidth();
            voipEnvInfo.scrHeight = ResourceUtils.getScreenHeight();
            String str = "";
            // A null key becomes an empty string. new String(byte[]) decodes with the platform
            // default charset.
            if (authKey != null) {
                str = new String(authKey);
            }
            voipEnvInfo.authKey = str;
            voipEnvInfo.logDir = FileUtil.getDirPath("src_log/java");
            // Keeps bits 8–15 of the CPU flag, for example 0x1234 gives 0x12 (18).
            voipEnvInfo.cpuFlag = (CpuInfo.getCpuFlag() >> 8) & 255;
            // Integer division, for example 2,048,000 gives 2000.
            voipEnvInfo.cpuFreq = CpuInfo.getCpuFrequency() / 1024;
            voipEnvInfo.glVersion = 2;
            voipEnvInfo.cpuCore = CpuInfo.getCpuCoreCount();
            voipEnvInfo.deviceManufacturer = ResourceUtils.getManufaturer();
            voipEnvInfo.deviceModel = ResourceUtils.getModel();
            voipEnvInfo.deviceRelease = String.valueOf(ResourceUtils.getOsReleaseVersion());
            voipEnvInfo.deviceId = StringUtils.encode(ResourceUtils.getImei());
            voipEnvInfo.debugSvr = 0;
            voipEnvInfo.osVersion = ResourceUtils.getOsVersion();
            byte[] data = MessageNano.toByteArray(voipEnvInfo);
            ret = this.nativeService.InitSDK(data, data.length, voipCallBack);
            // Only a 0 result marks the SDK as initialized, so a failed call runs the full init
            // again next time.
            this.sdkInitialized = ret == 0;
            // keep the auth key out of the log
            voipEnvInfo.authKey = "";
            Logger2.debug("VoipServiceByWx", "protocalInit ret: ", Integer.valueOf(ret), voipEnvInfo.toString());
        }
        return ret;
    }

    /**
     * Sent with a null callback, so the server result is not seen here.
     */
    public void reportDeviceState(int reportType, long roomId, int reason, long callTime, int inviteType, long fromId, long toId) {
        Wxvoip.CSWXVoipReportStatReq req = new Wxvoip.CSWXVoipReportStatReq();
        req.type = reportType;
        req.roomid = roomId;
        req.reason = reason;
        // Milliseconds become whole seconds, for example 65,432 gives 65.
        req.callTime = ((int) callTime) / 1000;
        req.inviteType = inviteType;
        req.fromId = fromId;
        req.toId = toId;
        WxvoipService.getWxvoipService().reportWxVoipDeviceState(MessageNano.toByteArray(req), null);
        Logger2.debug("VoipServiceByWx", "reportWxVoipDeviceState ", req.toString());
    }

    /**
     * Requests a fresh key using the current account id as both real and shown id, the device id
     * and the key held now, which may be empty.
     */
    public void getWxVoipKey2(ByteResultCallback callBack) {
        Wxvoip.CSWXVoipGetKeyReq req = new Wxvoip.CSWXVoipGetKeyReq();
        req.realVid = MK.service(IAccount.class).getVid();
        req.showVid = req.realVid;
        req.deviceId = ResourceUtils.getImei();
        req.oldKey = this.authKey;
        Logger2.debug("VoipServiceByWx", "getWxVoipKeyJava ", Long.valueOf(req.realVid), req.deviceId, Integer.valueOf(ResourceUtils.getLength(this.authKey)));
        WxvoipService.getWxvoipService().getWxVoipKey(MessageNano.toByteArray(req), new GetWxVoipKeyCallBack() {
            public void onResult(int err_code, byte[] data) {
                // On a non-zero code or a parse failure the previous key is kept. The callback
                // always receives whatever key is held afterwards, possibly the empty array.
                if (err_code == 0) {
                    try {
                        WxVoipService.this.authKey = Wxvoip.SCWXVoipGetKeyResp.parseFrom(data).key;
                    } catch (Throwable t) {
                        Logger2.error("VoipServiceByWx", "getWxVoipKeyJava ", t);
                    }
                }
                Logger2.debug("VoipServiceByWx", "getWxVoipKeyJava err_code ", Integer.valueOf(err_code), " lenth: ", Integer.valueOf(ResourceUtils.getLength(WxVoipService.this.authKey)));
                if (callBack != null) {
                    callBack.onResult(WxVoipService.this.authKey);
                }
            }
        });
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Asynchronous and returns nothing: it looks up the open id for vid, then invites through the
     * engine. Each failure path posts connect state false; success posts nothing here.
     */
    public void invite(final int inviteType, final long vid) {
        try {
            WxvoipService.getWxvoipService().getWxOpenId(vid, new GetWxOpenIdCallBack() {
                public void onResult(int err_code, byte[] data) {
                    int ret = 0;
                    Object openid = "";
                    Logger2.debug("VoipServiceByWx", "invite getWxOpenId err_code: ", Integer.valueOf(err_code));
                    if (err_code == 0) {
                        try {
                            Wxvoip.WXOpenItem[] items = Wxvoip.SCGetWXOpenIdResp.parseFrom(data).itemlist;
                            if (items == null || items.length == 0) {
                                Logger2.error("VoipServiceByWx", "invite items is null");
                                WxVoipService.this.postConnectState(false);
                                return;
                            }
                            Wxvoip.WXOpenItem item = null;
                            int i = 0;
                            int length = items.length;
                            // Takes the first non-null entry whose wwid equals vid; null entries
                            // are skipped.
                            while (i < length) {
                                Wxvoip.WXOpenItem temp = items[i];
                                if (temp == null) {
                                    i++;
                                } else if (temp.wwid == vid) {
                                    item = temp;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            // If no entry matched, item is still null and this throws, which sends
                            // control to the catch below, where a failure is posted.
                            openid = item.openid;
                            byte[] vidData = item.openid.getBytes();
                            if (ResourceUtils.isEmpty(vidData)) {
                                WxVoipService.this.postConnectState(false);
                                Logger2.error("VoipServiceByWx", "invite vidData is null inviteType: ", Integer.valueOf(inviteType), " vid: ", Long.valueOf(vid));
                                return;
                            }
                            // The current network type goes with the invite, mapped by
                            // getCurNetworkType.
                            ret = WxVoipService.this.nativeService.Invite(inviteType, vidData, vidData.length, WxVoipService.this.getCurNetworkType());
                            if (ret != 0) {
                                WxVoipService.this.postConnectState(false);
                            }
                        } catch (Throwable t) {
                            // a failure after a non-zero invite result keeps that result
                            if (ret == 0) {
                                ret = -5000;
                            }
                            WxVoipService.this.postConnectState(false);
                            Logger2.error("VoipServiceByWx", "invite ", t);
                        }
                    } else {
                        // -5000 marks a failed open-id lookup; like every ret value here, it is
                        // only logged.
                        ret = -5000;
                        WxVoipService.this.postConnectState(false);
                    }
                    Logger2.debug("VoipServiceByWx", "invite err_code: ", Integer.valueOf(err_code), " ret: ", Integer.valueOf(ret), " inviteType: ", Integer.valueOf(inviteType), " vid: ", Long.valueOf(vid), " openid: ", openid);
                }
            });
        } catch (Throwable th) {
            // Catches a throw from the lookup request itself, before any callback runs.
            postConnectState(false);
            Logger2.error("VoipServiceByWx", "invite ", th);
        }
    }

    /**
     * Settings are refreshed and this object is registered as a settings listener before audio
     * starts. Recorder and player outcomes are stored as 0 for success and 1 for failure, and then
     * video decoding starts.
     */
    public void initMediaComponent() {
        Logger2.debug("VoipServiceByWx", "initMediaComponent");
        VoipSettings.adapterRefreshVoipSetting();
        VoipSettings.registerListener(this);
        Wxvoipsdk.VoipReportInfo info = this.reportInfo;
        info.audioRecorderErrcode = startRecord() ? 0 : 1;
        info = this.reportInfo;
        info.audioPlayerErrcode = startPlayer() ? 0 : 1;
        startVideoDecodeThread();
    }

    /**
     * Stops any running decode thread first, so only one exists. Each decoded frame is posted as
     * event 3 with its AvatarInfo.
     */
    public void startVideoDecodeThread() {
        stopVideoDecodeThread();
        this.videoDecodeThread = new VideoDecodeThread(null, new VideoDecodeCallback() {
            public void onFrame(AvatarInfo avatarInfo) {
                ResourceUtils.getEventBus().post("event_topic_wxvoip", 3, 0, 0, avatarInfo);
            }
        });
        this.videoDecodeThread.start();
        Logger2.verbose("VoipServiceByWx", "startVideoDecodeThread");
    }

    /**
     * Safe to call when nothing is running; the reference is cleared so the next start creates a
     * new thread.
     */
    public void stopVideoDecodeThread() {
        if (this.videoDecodeThread != null) {
            Logger2.verbose("VoipServiceByWx", "stopVideoDecodeThread");
            this.videoDecodeThread.forceStop();
            this.videoDecodeThread = null;
        }
    }

    /**
     * Fills the caller's AvatarInfo from the engine's fields after decoding. data refers to the
     * engine's own buffer rather than a copy, so the next decode overwrites it.
     */
    public int getDecodeVideo(AvatarInfo decodeImage) {
        int ret = videoDecode(this.nativeService.remoteImgBuffer);
        decodeImage.w = this.nativeService.field_remoteImgWidth;
        decodeImage.h = this.nativeService.field_remoteImgHeight;
        decodeImage.dataLength = this.nativeService.field_remoteImgLength;
        decodeImage.data = this.nativeService.remoteImgBuffer;
        decodeImage.memberId = 2;
        decodeImage.ret = ret;
        Logger2.debug("VoipServiceByWx", "getDecodeVideo w: ", Integer.valueOf(decodeImage.w), " h: ", Integer.valueOf(decodeImage.h), " length: ", Integer.valueOf(decodeImage.dataLength), " ret: ", Integer.valueOf(ret));
        return decodeImage.ret;
    }

    /**
     * Also passed to the player when one exists; a player created later gets the value in
     * startPlayer.
     */
    public void setTalkReady(boolean isReady) {
        this.talkReady = isReady;
        if (this.audioPlayer != null) {
            this.audioPlayer.setTalkReady(isReady);
        }
        Logger2.debug("VoipServiceByWx", "setTalkReady ", Boolean.valueOf(isReady), Boolean.valueOf(isReady));
    }

    public void setTalkFlag(boolean mIsTalk) {
        this.talkFlag = mIsTalk;
    }

    /**
     * The talk-ready state is passed as isTalking, so the controller switches the speaker
     * differently before and after the call connects.
     */
    public void switchSpeaker(boolean speaker) {
        switchSpeakerPhone(speaker, this.talkReady);
    }

    public boolean isVideoEnabled() {
        return this.videoEnabled;
    }

    /**
     * A null or empty payload returns -1 without reaching the engine.
     */
    public int recvNotify(byte[] notifyData) {
        if (ResourceUtils.isEmpty(notifyData)) {
            Logger2.debug("VoipServiceByWx", "recvNotify data is null");
            return -1;
        }
        int netType = getCurNetworkType();
        int ret = this.nativeService.RecvNotify(notifyData, notifyData.length, netType);
        Logger2.debug("VoipServiceByWx", "recvNotify ret; ", Integer.valueOf(ret), " netType: ", Integer.valueOf(netType));
        return ret;
    }

    /**
     * Returns -200 when the key is null or empty, or when the engine call throws before it
     * returns; otherwise it returns the engine result.
     */
    public int updateAuthKey(byte[] key) {
        int ret = -200;
        try {
            if (ResourceUtils.getLength(key) > 0) {
                ret = this.nativeService.UpdateAuthKey(key, key.length);
            }
            Logger2.debug("VoipServiceByWx", "updateAuthKey ret: ", Integer.valueOf(ret), Integer.valueOf(ResourceUtils.getLength(key)));
        } catch (Throwable t) {
            Logger2.error("VoipServiceByWx", "updateAuthKey ", t);
        }
        return ret;
    }

    /**
     * Resets all per-call state and devices but leaves the auth key and the SDK session alone, so
     * the next call can skip protocalInit's full init. Talk-ready is cleared before release so the
     * player stops treating the call as live.
     */
    public void unInitCall() {
        this.working = false;
        this.mIsMute = false;
        this.delayEstimate = 0;
        this.syncState = 0;
        this.syncValue = 0;
        this.firstPlayback = true;
        this.videoEnabled = false;
        this.speakerOn = false;
        this.talkFlag = false;
        this.errorCode = 0;
        this.reportInfo.clear();
        setTalkReady(false);
        releaseResources();
        unregisterConnectReceiver();
        DeviceCapability.resetCapability();
        resumeAudioConfig();
        Logger2.debug("VoipServiceByWx", "unInitCall");
    }

    /**
     * Sets an empty array, matching the field's first value, rather than null.
     */
    public void clearAuthKey() {
        this.authKey = new byte[0];
    }

    public boolean isTalkFlag() {
        return this.talkFlag;
    }

    /**
     * Tells the engine the mapped current network type and returns its result.
     */
    public int onNetworkChange() {
        int netType = getCurNetworkType();
        int ret = this.nativeService.OnNetworkChange(netType);
        Logger2.debug("VoipServiceByWx", "onNetworkChange netType: ", Integer.valueOf(ret));
        return ret;
    }

    /**
     * Chooses talking or normal values for speaker mode, phone mode and stream types from
     * talkReady, then reads the volume of the stream now in use.
     */
    public byte[] collectionVoipReportInfo() {
        try {
            int mAudioStreamType;
            Wxvoipsdk.VoipReportInfo info = this.reportInfo;
            if (this.talkReady) {
                mAudioStreamType = VoipSettings.SPEAKER_MODE_TALKING;
            } else {
                mAudioStreamType = VoipSettings.SPEAKER_MODE_NORMAL;
            }
            info.speakerMode = mAudioStreamType;
            info = this.reportInfo;
            if (this.talkReady) {
                mAudioStreamType = VoipSettings.PHONE_MODE_TALKING;
            } else {
                mAudioStreamType = VoipSettings.PHONE_MODE_NORMAL;
            }
            info.phoneMode = mAudioStreamType;
            this.reportInfo.audioSourceMode = VoipSettings.getAudioSourceMode();
            info = this.reportInfo;
            if (this.talkReady) {
                mAudioStreamType = VoipSettings.SPEAKER_STREAM_TALKING;
            } else {
                mAudioStreamType = VoipSettings.SPEAKER_STREAM_NORMAL;
            }
            info.speakerStreamType = mAudioStreamType;
            info = this.reportInfo;
            if (this.talkReady) {
                mAudioStreamType = VoipSettings.PHONE_STREAM_TALKING;
            } else {
                mAudioStreamType = VoipSettings.PHONE_STREAM_NORMAL;
            }
            info.phoneStreamType = mAudioStreamType;
            // Uses the speaker stream when the speakerphone is on and the phone stream otherwise.
            // A negative choice falls back to the larger of the two, for example -1 and 0 give 0.
            int stream = AudioController.getInstance().isSpeakerphoneOn() ? this.reportInfo.speakerStreamType : this.reportInfo.phoneStreamType;
            if (stream < 0) {
                stream = Math.max(this.reportInfo.speakerStreamType, this.reportInfo.phoneStreamType);
            }
            this.reportInfo.playVolume = AudioController.getInstance().getStreamVolume(stream);
            Logger2.debug("VoipServiceByWx", "collectionVoipReportInfo ", this.reportInfo, " streamType: ", Integer.valueOf(stream));
            return MessageNano.toByteArray(this.reportInfo);
        } catch (Throwable e) {
            Logger2.debug("VoipServiceByWx", "collectionVoipReportInfo ", e);
            return new byte[0];
        }
    }

    /**
     * Marks the service as working until unInitCall; media starts separately in
     * initMediaComponent.
     */
    public void initCall() {
        registerConnectReceiver();
        this.working = true;
        Logger2.debug("VoipServiceByWx", "initCall");
    }

    /**
     * Clears the key and the init flag whatever the engine returns, so the next protocalInit runs
     * the full init.
     */
    public int uninitSDK() {
        int ret = this.nativeService.UninitSDK();
        clearAuthKey();
        this.sdkInitialized = false;
        Logger2.debug("VoipServiceByWx", "uninitSDK ret: ", Integer.valueOf(ret));
        return ret;
    }

    /**
     * Forwards an acknowledgement to the engine and returns its result.
     */
    public int ack() {
        int ret = this.nativeService.Ack();
        Logger2.debug("VoipServiceByWx", "ack ret: ", Integer.valueOf(ret));
        return ret;
    }

    /**
     * Reads the live audio state instead of the cached field.
     */
    public boolean isSpeakerOn() {
        return AudioController.getInstance().isSpeakerphoneOn();
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public byte[] getAuthKey() {
        return this.authKey;
    }

    public boolean isMute() {
        return this.mIsMute;
    }

    /**
     * True from initCall until unInitCall.
     */
    public boolean isWorking() {
        Logger2.debug("VoipServiceByWx", "isWorking ", Boolean.valueOf(this.working));
        return this.working;
    }

    /**
     * Ignored until the call is talk-ready; it then adjusts the stream type from the audio config,
     * and errors are only logged.
     */
    public void adjustTalkingVolume(boolean up, int flags) {
        try {
            if (!this.talkReady) {
                Logger2.error("VoipServiceByWx", "adjustTalkingVolume isConnecting is false up: ", Boolean.valueOf(up), " flags: ", Integer.valueOf(flags));
                return;
            }
            int streamType = AudioController.getAudioConfig().getAudioStreamType();
            Logger2.debug("VoipServiceByWx", "adjustTalkingVolume up: ", Boolean.valueOf(up), " streamtype: ", Integer.valueOf(streamType), " flags: ", Integer.valueOf(flags));
            if (up) {
                AudioController.getInstance().adjustVolumeUp(streamType, flags);
            } else {
                AudioController.getInstance().adjustVolumeDown(streamType, flags);
            }
        } catch (Throwable t) {
            Logger2.error("VoipServiceByWx", "adjustTalkingVolume: ", t);
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int setAppCmd(int type) {
        int ret = this.nativeService.setAppCmd(type);
        Logger2.debug("VoipServiceByWx", "setAppCmd type: ", Integer.valueOf(type), " ret: ", Integer.valueOf(ret));
        return ret;
    }

    /**
     * Only the low 8 bits of param are sent, for example 300 becomes 44.
     */
    public int setAppCmd(int type, int param) {
        byte[] paramData = new byte[]{(byte) 0};
        paramData[0] = (byte) param;
        return setAppCmd(type, paramData, paramData.length);
    }

    public int setAppCmd(int type, byte[] paramData, int paramLen) {
        int ret = this.nativeService.setAppCmd(type, paramData, paramLen);
        Logger2.debug("VoipServiceByWx", "setAppCmd type: ", Integer.valueOf(type), " ret: ", Integer.valueOf(ret), " paramLen: ", Integer.valueOf(paramLen));
        return ret;
    }

    /**
     * The recorder callback reads this on the next frame and sends silence while it is true.
     */
    public void setMute(boolean isMute) {
        Logger2.error("VoipServiceByWx", "setMute isMute: ", Boolean.valueOf(isMute));
        this.mIsMute = isMute;
    }

    /**
     * setForceAudio can force it to false, and unInitCall resets it.
     */
    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /**
     * Event 4 carries 1 for success and 0 for failure in the first integer argument.
     */
    public void postConnectState(boolean isSuccess) {
        ResourceUtils.getEventBus().post("event_topic_wxvoip", 4, isSuccess ? 1 : 0, 0, null);
    }

    /**
     * Passes the raw frame straight to the engine for encoding and sending, and returns its
     * result.
     */
    public int videoEncodeToSend(byte[] data, int length, int videoWidth, int videoHeight, int format) {
        int ret = this.nativeService.videoEncodeToSend(data, length, videoWidth, videoHeight, format);
        Logger2.debug("VoipServiceByWx", "videoEncodeToSend ret: ", Integer.valueOf(ret), " len: ", Integer.valueOf(length), " videoWidth: ", Integer.valueOf(videoWidth), " videoHeight: ", Integer.valueOf(videoHeight), " format: ", Integer.valueOf(format));
        return ret;
    }

    /** The engine keeps no invite timer here (its stand-in invites at once): nothing to cancel. */
    public void cancelInviteTimer() {
    }
}
