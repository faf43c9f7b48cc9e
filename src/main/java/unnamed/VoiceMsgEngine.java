/*
 * Plays and records voice messages through the VoicePlayer and VoiceRecorder singletons, and
 * tracks which message is playing. startPlay plays a local file or an already downloaded copy;
 * otherwise it shows a toast and may start a download. startPlays chains items through
 * startPlayLoop: each item's completion callback starts the next one, and items that fail to start
 * are skipped at once. Playback callbacks set or clear the shared playing state, so
 * isVoiceMsgPlaying reflects the latest start or stop. A preference counter limits how often the
 * near-ear hint is offered.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.audio.MediaRecorder;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.api.ISetting;

import java.util.List;

public class VoiceMsgEngine {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile VoiceMsgEngine instance;
    public static String voiceMsgDir;
    /**
     * Identifies the message currently playing; these fields are meaningful only while mIsPlaying
     * is true and are zeroed by resetPlayState.
     */
    private long playingConversationId;
    private long playingMessageId;
    private int playingMessageSubId;
    private boolean mIsPlaying = false;

    static {
        voiceMsgDir = FileUtil.getDirPath("voicemsg");
    }

    private VoiceMsgEngine() {

    }

    /**
     * Plays the item at index, or reports onAllCompletion once index reaches the list size.
     * useSpeaker is passed to startPlay as its isNear argument.
     */
    private void startPlayLoop(List<VoiceMsgInfo> voiceMsgInfos, int index, boolean useSpeaker, VoicePlayCallback callback) {
        boolean nextUseSpeaker = true;
        if (index < voiceMsgInfos.size()) {
            VoiceMsgInfo info = voiceMsgInfos.get(index);
            // A null entry is skipped by recursing immediately, so a run of nulls or failed starts
            // advances without waiting for any playback callback.
            if (info == null) {
                Logger2.info("VoiceMsgEngine", "startPlayLoopVoiceMsgInfo is null index: ", index);
                // The mode for the next item comes from the current proximity reading and the
                // receiver-mode setting: false if either applies, otherwise true.
                if (ProximityController.getInstance().isNear(false) || ISetting.get().isVoicePlayReceiverMode()) {
                    nextUseSpeaker = false;
                }
                startPlayLoop(voiceMsgInfos, index + 1, nextUseSpeaker, callback);
                return;
            }
            // This wrapper replaces the index of 0 that startPlay reports with the list position,
            // and takes identifiers from the list item.
            if (startPlay(info, useSpeaker, new VoicePlayCallback() {
                public void onStop(int playIndex, long conversationId, long messageId, int messageSubId) {
                    VoiceMsgEngine.this.resetPlayState();
                    if (callback != null) {
                        callback.onStop(index, info.conversationId, info.messageId, info.messageSubId);
                    }
                }

                public void onStart(int playIndex, long conversationId, long messageId, int messageSubId) {
                    VoiceMsgEngine.this.markPlaying(info.conversationId, info.messageId, info.messageSubId);
                    if (callback != null) {
                        callback.onStart(index, info.conversationId, info.messageId, info.messageSubId);
                    }
                }

                // Advances the chain: after clearing state and notifying the caller, it plays
                // index + 1, so the sequence continues only through completions.
                public void onCompletion(int playIndex, long conversationId, long messageId, int messageSubId) {
                    boolean speakerOnNext = true;
                    Logger2.d("VoiceMsgEngine", "startPlayLoopSingle onCompletion index:", playIndex, " conversationId: ", info.conversationId, " messageId: ", info.messageId, " messageSubId: ", info.messageSubId);
                    VoiceMsgEngine.this.resetPlayState();
                    if (callback != null) {
                        callback.onCompletion(index, info.conversationId, info.messageId, info.messageSubId);
                    }
                    VoiceMsgEngine engine = VoiceMsgEngine.this;
                    List<VoiceMsgInfo> list = voiceMsgInfos;
                    int nextIndex = index + 1;
                    if (ProximityController.getInstance().isNear(false) || ISetting.get().isVoicePlayReceiverMode()) {
                        speakerOnNext = false;
                    }
                    engine.startPlayLoop(list, nextIndex, speakerOnNext, callback);
                }

                public void onAllCompletion() {
                }

                // An error is forwarded without advancing, so the chain stops at the failing item.
                public void onError(int playIndex, long conversationId, long messageId, int messageSubId) {
                    if (callback != null) {
                        callback.onError(index, info.conversationId, info.messageId, info.messageSubId);
                    }
                }
            })) {
                // Marked read only when playback actually started.
                IMsg.get().markVoiceMsgRead(info.conversationId, info.messageId, info.messageSubId);
                return;
            }
            Logger2.d("VoiceMsgEngine", "startPlayLoopRet is false index:", index, " conversationId: ", info.conversationId, " messageId: ", info.messageId, " messageSubId: ", info.messageSubId);
            if (ProximityController.getInstance().isNear(false) || ISetting.get().isVoicePlayReceiverMode()) {
                nextUseSpeaker = false;
            }
            startPlayLoop(voiceMsgInfos, index + 1, nextUseSpeaker, callback);
            return;
        }
        Logger2.d("VoiceMsgEngine", "startPlayLoopAll onCompletion index: ", index);
        if (callback != null) {
            callback.onAllCompletion();
        }
    }

    public static String createSpxMsgName() {
        return formatTimestamp() + ".spx";
    }

    public static String createVoiceMsgName() {
        return formatTimestamp() + ".silk";
    }

    /**
     * The lock is taken only while the instance is still null, and the check is repeated inside
     * the lock so concurrent first calls create only one instance.
     */
    public static VoiceMsgEngine getInstance() {
        if (instance == null) {
            synchronized (VoiceMsgEngine.class) {
                if (instance == null) {
                    instance = new VoiceMsgEngine();
                }
            }
        }
        return instance;
    }

    private static String formatTimestamp() {
        String str = null;
        try {
            // Millisecond precision in the pattern keeps names distinct for calls made at least a
            // millisecond apart.
            return DateFormatter.formatCurrentTime("yyyy_MM_dd_HH_mm_ss_SSS");
        } catch (Exception e) {
            Logger2.info("VoiceMsgEngine", "ParseException");
            return str;
        }
    }

    private void resetPlayState() {
        this.mIsPlaying = false;
        this.playingConversationId = 0;
        this.playingMessageId = 0;
        this.playingMessageSubId = 0;
    }

    /**
     * Builds directory + login user id + "/" + name: for user 42 and "a.silk", it appends
     * "42/a.silk" to voiceMsgDir.
     */
    public static String getVoiceMsgFilePath(String fileName) {
        StringBuffer sb = new StringBuffer();
        sb.append(voiceMsgDir);
        sb.append(String.valueOf(MK.service(IAccount.class).getLoginUserId()));
        sb.append("/");
        sb.append(fileName);
        return sb.toString();
    }

    public static boolean isVoiceRecordValid(long startTime) {
        boolean valid = false;
        Logger2.d("VoiceMsgEngine", "isVoiceRecordValid ", System.currentTimeMillis() - startTime);
        // Strictly longer than 1200 ms: an elapsed time of 1200 is invalid, 1201 is valid.
        if (System.currentTimeMillis() - startTime > 1200) {
            valid = true;
        }
        return valid;
    }

    private void markPlaying(long conversationId, long messageId, int messageSubId) {
        this.mIsPlaying = true;
        this.playingConversationId = conversationId;
        this.playingMessageId = messageId;
        this.playingMessageSubId = messageSubId;
    }

    public int getStreamVolume() {
        return VoicePlayer.getInstance().getStreamVolume();
    }

    /**
     * Returns true at most three times: the stored count goes 0, 1, 2 and is incremented on each
     * true, and at 3 it returns false. Closing the hint or turning off the speaker also returns
     * false.
     */
    public boolean isCanShowNearWording() {
        if (isSpeakerOn()) {
            int i = ActivationStore.getInstance().getPreferences().getInt("voice_tips_change_near_wording");
            if (i >= 3) {
                Logger2.info("VoiceMsgEngine", "isCanShowNearWording count is ", i);
                return false;
            } else if (ActivationStore.getInstance().getPreferences().getBoolean("voice_tips_wording_close")) {
                Logger2.info("VoiceMsgEngine", "isCanShowNearWording isClosed is true");
                return false;
            } else {
                ActivationStore.getInstance().getPreferences().setInt("voice_tips_change_near_wording", i + 1);
                return true;
            }
        }
        Logger2.info("VoiceMsgEngine", "isCanShowNearWording isSpeakerOn is false");
        return false;
    }

    public boolean isNoVolume() {
        return getStreamVolume() == 0;
    }

    public boolean isSpeakerOn() {
        return VoicePlayer.getInstance().isSpeakerOn();
    }

    public boolean isStopRecordState() {
        MediaRecorder.State state = VoiceRecorder.getInstance().getState();
        if (MediaRecorder.State.STOPPED.equals(state) || MediaRecorder.State.ERROR.equals(state)) {
            return true;
        }
        return false;
    }

    public boolean isVoiceMsgPlaying() {
        return this.mIsPlaying;
    }

    /**
     * Matches only while playing and only when all three identifiers equal those recorded by the
     * last start.
     */
    public boolean isVoiceMsgPlaying(long conversationId, long messageId, int messageSubId) {
        return this.mIsPlaying && conversationId == this.playingConversationId && messageId == this.playingMessageId && messageSubId == this.playingMessageSubId;
    }

    public void setSpeakerOn(boolean isSpeakerOn) {
        VoicePlayer.getInstance().setSpeakerOn(isSpeakerOn);
    }

    public void setVoiceWordingClose() {
        ActivationStore.getInstance().getPreferences().setBoolean("voice_tips_wording_close", true);
    }

    /**
     * Returns whether VoicePlayer accepted the file. A false result means nothing started, and the
     * caller's callback fires only later through the player's callbacks.
     */
    public boolean startPlay(final VoiceMsgInfo info, boolean isNear, final VoicePlayCallback callback) {
        if (info == null) {
            Logger2.info("VoiceMsgEngine", "VoiceMsgEngine startPlay info is null");
            return false;
        }
        boolean result = false;
        int state = 0;
        String filePath = getVoiceMsgFilePath(info.mFileName);
        // Callbacks report index 0; startPlayLoop wraps them to supply list positions.
        PlayCallback playCallback = new PlayCallback() {
            public void onCompletion() {
                VoiceMsgEngine.this.resetPlayState();
                if (callback != null) {
                    callback.onCompletion(0, info.conversationId, info.messageId, info.messageSubId);
                }
            }

            public void onError() {
                if (callback != null) {
                    callback.onError(0, info.conversationId, info.messageId, info.messageSubId);
                }
            }

            public void onStart() {
                VoiceMsgEngine.this.markPlaying(info.conversationId, info.messageId, info.messageSubId);
                if (callback != null) {
                    callback.onStart(0, info.conversationId, info.messageId, info.messageSubId);
                }
            }

            public void onStop() {
                VoiceMsgEngine.this.resetPlayState();
                if (callback != null) {
                    callback.onStop(0, info.conversationId, info.messageId, info.messageSubId);
                }
            }
        };
        // Falls back to the download state when the file name is empty or no local file exists at
        // the user-specific path.
        if (TextUtils.isEmpty(info.mFileName) || !FileUtil.isFileExist(filePath)) {
            state = IFileDownload.get().getFileState(info.fileId, info.fileId, info.fileId, info.mFileSize, info.mAeskey);
            // Only state 257 leads to playback of the downloaded path; any other state shows the
            // toast and returns false.
            if (state == 257) {
                filePath = IFileDownload.get().getDownloadFilePath(info.fileId, info.fileId);
                result = VoicePlayer.getInstance().startPlay(filePath, isNear, playCallback);
            } else {
                ToastUtil.show(2131830058, 0);
                // A download is requested unless the state is 258 or the file id is empty.
                if (!(state == 258 || TextUtils.isEmpty(info.fileId))) {
                    IFileDownload.get().downloadFile(info.fileId, info.fileId, FileCacheManager.getDownloadType(info.fileType), info.mFileEncryptSize, info.mAeskey, info.mEncryptKey, info.mRandomKey, info.mSessionId, "", StringUtils.asString(info.extraData), null);
                }
            }
        } else {
            result = VoicePlayer.getInstance().startPlay(filePath, isNear, playCallback);
        }
        Logger2.d("VoiceMsgEngine", "VoiceMsgEngine startPlay ret: ", Boolean.valueOf(result), " filePath: ", filePath, " isFileExist: ", Boolean.valueOf(FileUtil.isFileExist(filePath)), " state: ", Integer.valueOf(state), info.fileId);
        return result;
    }

    /**
     * isMsgModel becomes the isNear argument for the first item only; later items use the
     * proximity and receiver-mode check.
     */
    public void startPlays(List<VoiceMsgInfo> voiceMsgInfos, boolean isMsgModel, VoicePlayCallback callback) {
        if (voiceMsgInfos == null || voiceMsgInfos.size() == 0) {
            Logger2.info("VoiceMsgEngine", "startPlays voiceMsgInfos is null");
        } else {
            startPlayLoop(voiceMsgInfos, 0, isMsgModel, callback);
        }
    }

    public void startRecord(String fileName, AudioConfig.RECMODE recMode, RecordListener listener) {
        if (TextUtils.isEmpty(fileName)) {
            Logger2.info("VoiceMsgEngine", "startRecord fileName is null");
            return;
        }
        // Playback is stopped before recording starts, so playing and recording do not overlap.
        getInstance().stopPlay();
        VoiceRecorder.getInstance().start(getVoiceMsgFilePath(fileName), listener, recMode, 0);
    }

    public void startRecordByVoiceprintAuth(String fileName, AudioConfig.RECMODE recMode, RecordListener listener) {
        if (TextUtils.isEmpty(fileName)) {
            Logger2.info("VoiceMsgEngine", "startRecord fileName is null");
            return;
        }
        getInstance().stopPlay();
        // Same as startRecord, except for the extra true argument passed to VoiceRecorder.start.
        VoiceRecorder.getInstance().start(getVoiceMsgFilePath(fileName), listener, recMode, 0, true);
    }

    public void stopPlay() {
        VoicePlayer.getInstance().stopPlay(true, true);
    }

    public void stopRecord() {
        VoiceRecorder.getInstance().stopRecord();
    }
}
