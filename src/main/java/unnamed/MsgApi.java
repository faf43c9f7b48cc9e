package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;

import com.google.protobuf.nano.MessageNano;

import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;

/** IMsg over the app's message manager (AppConfig2) and the message items' rules (BaseMessageItem2). */
public class MsgApi implements IMsg {

    @Override
    public boolean sendTextualMessage(Context context, long conversationId, WwRichmessage.RichMessage richMessage,
                                      SendExtraInfo extraInfo, ISendMessageCallback callback) {
        return AppConfig2.sendTextualMessage(context, conversationId, richMessage, extraInfo, callback);
    }

    @Override
    public boolean checkMessageSendValidity(Context context, long conversationId) {
        return AppConfig2.checkMessageSendValidity(context, conversationId);
    }

    @Override
    public WwRichmessage.RichMessage parseRichMessage(Intent intent) {
        return AppConfig2.parseRichMessage(intent);
    }

    @Override
    public void markMsgRead(long conversationId, long messageId, int messageSubId) {
        AppConfig2.getInstance().markMsgRead(conversationId, messageId, messageSubId);
    }

    @Override
    public void markVoiceMsgRead(long conversationId, long messageId, int messageSubId) {
        AppConfig2.getInstance().markVoiceMsgRead(conversationId, messageId, messageSubId);
    }

    @Override
    public void pickMessage(long conversationId, long messageId, IPickMessageCallback callback) {
        AppConfig2.pickMessage(conversationId, messageId, callback);
    }

    @Override
    public void refreshMessageContent(long conversationId) {
        AppConfig2.getInstance().refreshMessageContent(conversationId);
    }

    @Override
    public void clearCache() {
        AppConfig2.getInstance().clearCache();
    }

    @Override
    public void clearCache_CustomerMessageManager() {
        CustomerMessageManager.getInstance().clearCache();
    }

    @Override
    public void clearAllTransform_VoiceMessageTransformHelper() {
        VoiceMessageTransformHelper.getInstance().clearAllTransform();
    }

    @Override
    public Message buildMessage(int contentType, MessageNano content) {
        return AppConfig2.buildMessage(contentType, content);
    }

    @Override
    public WwRichmessage.FileMessage buildFileMessage(String localPath, int width, int height, int voiceSeconds) {
        return AppConfig2.buildFileMessage(localPath, width, height, voiceSeconds);
    }

    @Override
    public WwRichmessage.FileMessage buildQyDiskFileMessage(String downloadUrl, String thumbUrl, String fileName,
                                                            long fileSize) {
        return AppConfig2.buildQyDiskFileMessage(downloadUrl, thumbUrl, fileName, fileSize);
    }

    @Override
    public WwRichmessage.VideoMessage buildVideoMessage(String videoPath, String previewImageUrl) {
        return AppConfig2.buildVideoMessage(videoPath, previewImageUrl);
    }

    @Override
    public WwRichmessage.LinkMessage buildLinkMessage(String url, String title, String description, String imagePath,
                                                      byte[] imageData) {
        return AppConfig2.buildLinkMessage(url, title, description, imagePath, imageData);
    }

    @Override
    public int transformImageMessageType(WwRichmessage.FileMessage fileMessage) {
        return AppConfig2.transformImageMessageType(fileMessage);
    }

    @Override
    public boolean checkFileSendalbe(Context context, long conversationId) {
        return AppConfig2.checkFileSendalbe(context, conversationId);
    }

    @Override
    public boolean checkSelfExit(Context context, long conversationId) {
        return AppConfig2.checkSelfExit(context, conversationId);
    }

    @Override
    public boolean isFileMessage(int contentType) {
        return BaseMessageItem2.isFileMessage(contentType);
    }

    @Override
    public boolean isImageMessage(int contentType) {
        return BaseMessageItem2.isImageMessage(contentType);
    }

    @Override
    public boolean isVideoMessage(int contentType) {
        return BaseMessageItem2.isVideoMessage(contentType);
    }

    @Override
    public boolean isJournalLinkMessage(WwRichmessage.LinkMessage message) {
        return BaseMessageItem2.isJournalLinkMessage(message);
    }

    @Override
    public long getFileEncryptSize(WwRichmessage.FileMessage message) {
        return BaseMessageItem2.getFileEncryptSize(message);
    }

    @Override
    public String getVideoName(String videoUrl) {
        return BaseMessageItem2.getVideoName(videoUrl);
    }

    @Override
    public CharSequence parseAsTextMessageForMessageContent(WwRichmessage.Message message) {
        return BaseMessageItem2.parseAsTextMessageForMessageContent(message);
    }

    @Override
    public CharSequence parseAtMessage(WwRichmessage.AtMessage message, Paint paint) {
        return BaseMessageItem2.parseAtMessage(message, paint);
    }

    @Override
    public boolean isWechatAddMemberV3Enable() {
        return WechatMessageManager.isWechatAddMemberV3Enable();
    }

    @Override
    public boolean isWechatBetaTestClosed() {
        return WechatMessageManager.isWechatBetaTestClosed();
    }

    @Override
    public boolean isWechatGroupSupported() {
        return WechatMessageManager.isWechatGroupSupported();
    }

    @Override
    public void notifyRefreshWechatInterflowGroupTries() {
        WechatMessageManager.notifyRefreshWechatInterflowGroupTries();
    }

    @Override
    public boolean toolPanelEnabled() {
        return SettingEngine.toolPanelEnabled();
    }

    @Override
    public String getCompressVideoPath() {
        return CustomAlbumEngine.getCompressVideoPath();
    }
}
