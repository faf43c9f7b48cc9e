/*
 * Plays a payment voice prompt from a serialized WWPaySpeechData message. playSpeech parses the
 * message and writes its TTS audio to a per-account file through saveSpeechData and buildPath. It
 * then plays a bundled prompt clip, and that clip's completion callback plays the saved file as
 * AMR. The VoicePlayer singleton is the only state the calls share.
 */
package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.login.api.IAccount;

public class PaySpeechHelper {
    /**
     * The path is the paySpeech directory, then the current account's vid, a slash and a file name
     * derived from the transaction id, so each account keeps its clips apart.
     */
    private static String buildPath(byte[] transId) {
        String fileName = FileUtil.toFileName(transId);
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.getDirPath("paySpeech"));
        sb.append(MK.service(IAccount.class).getVid());
        sb.append("/");
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * Null or empty data returns an empty string and writes nothing; otherwise the path is
     * returned whether or not writeFile succeeded, since that result is only logged.
     */
    private static String saveSpeechData(byte[] transId, byte[] data) {
        if (data == null || data.length == 0) {
            Logger2.warn("PaySpeechHelper", new Object[]{"savePlaySpeechData data is null"});
            return "";
        }
        String buildPath = buildPath(transId);
        Logger2.debug("PaySpeechHelper", new Object[]{"savePlaySpeechData ret: ", Boolean.valueOf(FileUtil.writeFile(buildPath, data)), " path: ", buildPath, " transid: ", StringUtils.bytesToString(transId), " data length: ", Integer.valueOf(data.length)});
        return buildPath;
    }

    /**
     * Returns false in silent mode, when parsing or playback throws, or when the message reports a
     * failed download; true only means the first clip was started.
     */
    public static boolean playSpeech(byte[] speechData) {
        if (ResourceUtils.isSilentMode()) {
            Logger2.warn("PaySpeechHelper", new Object[]{"playSpeech is isSilentMode"});
            return false;
        }
        try {
            WwCorppayment.WWPaySpeechData parseFrom = WwCorppayment.WWPaySpeechData.parseFrom(speechData);
            if (!parseFrom.downloadSucc) {
                Logger2.warn("PaySpeechHelper", new Object[]{"playSpeech downloadSucc is false"});
                return false;
            }
            final String saveSpeechData = saveSpeechData(parseFrom.params.transid, parseFrom.ttsData);
            // The speaker choice is taken once, before the first clip starts, and reused for the
            // second clip so both play the same way.
            final boolean isSpeakerOn = !VoicePlayer.getInstance().isPlaying();
            VoicePlayer.getInstance().startPlay(R.raw.pay_enter_password_speech, isSpeakerOn, new PlayCallback() {
                public void onCompletion() {
                    // Any Throwable from starting the second clip is logged here instead of
                    // escaping the player callback.
                    try {
                        VoicePlayer.getInstance().startPlay(saveSpeechData, isSpeakerOn, (PlayCallback) null, AudioConfig.VoiceCommonDef.TYPE_FILE_AMR);
                        Logger2.debug("PaySpeechHelper", new Object[]{"playSpeech2 ", saveSpeechData});
                    } catch (Throwable e) {
                        Logger2.warn("PaySpeechHelper", new Object[]{"playSpeech2 ", e});
                    }
                }

                public void onError() {
                }

                public void onStart() {
                }

                public void onStop() {
                }
            }, AudioConfig.VoiceCommonDef.TYPE_FILE_AMR);
            Logger2.debug("PaySpeechHelper", new Object[]{"playSpeech1 ", saveSpeechData});
            return true;
        } catch (Throwable e) {
            Logger2.warn("PaySpeechHelper", new Object[]{"playSpeech1 ", e});
            return false;
        }
    }
}
