package com.tencent.wework.msg.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Parcelable;
import android.view.View;

import com.google.protobuf.nano.MessageNano;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.setting.api.IAnnounceItem;

import java.util.List;

import unnamed.ConversationItem;
import unnamed.MessageFileItem;

/** The messages component: builds, sends and picks messages, marks them read, knows their kinds. */
public interface IMsg {

    static IMsg get() {
        return MK.service(IMsg.class);
    }

    /** Whether the enterprise has more than 200 members (the users its departments hold). */
    default boolean IsOver200Member() {
        final java.util.Set<Long> members = new java.util.HashSet<>();
        com.tencent.wework.foundation.logic.DepartmentService.getDepartmentService().GetDepartmentFramework(0, (errorCode, data) -> {
            try {
                for (com.tencent.wework.foundation.model.pb.Deptuser.KeyValueItem item
                        : com.tencent.wework.foundation.model.pb.Deptuser.DepartUserMap.parseFrom(data).departUsers) {
                    for (long userId : item.userIds) {
                        members.add(userId);
                    }
                }
            } catch (java.io.IOException e) {
                members.clear();
            }
        });
        return members.size() > 200;
    }

    /** The class name of the fragment that shows an emergency notice of an app. */
    String getCanonicalName_EmergencyAppNotificationDetailFragment();

    /** Shows the pages of a document sent to a printer as images. */
    void startShowImageControllerForPrint(android.app.Activity activity, unnamed.AppStoreProto.DocInfo docInfo);

    /** Shows these pictures and videos of a moment (scene), starting at index. */
    void startShowImageControllerForAppstore(Context context, java.util.ArrayList<unnamed.AppstoreProtos.ImageViewer.ImageShowParam> params,
                                             int scene, int index);

    /** Sends rich text in the conversation of this local id; false when it cannot be sent. */
    boolean sendTextualMessage(Context context, long conversationId, WwRichmessage.RichMessage richMessage,
                               SendExtraInfo extraInfo, ISendMessageCallback callback);

    /** False (with a word to the user) when the conversation cannot take messages now. */
    boolean checkMessageSendValidity(Context context, long conversationId);

    /** The rich text the picker put into the intent, or null. */
    WwRichmessage.RichMessage parseRichMessage(Intent intent);

    void markMsgRead(long conversationId, long messageId, int messageSubId);

    void markVoiceMsgRead(long conversationId, long messageId, int messageSubId);

    /** Picks one message of a conversation (by its remote id) from the server. */
    void pickMessage(long conversationId, long messageId, IPickMessageCallback callback);

    /** Reloads the messages of the conversation that is shown. */
    void refreshMessageContent(long conversationId);

    /** Forgets the message manager's loaded messages (the user signs out). */
    void clearCache();

    void clearCache_CustomerMessageManager();

    void clearAllTransform_VoiceMessageTransformHelper();

    /** A message of this content type and content, ready to send. */
    Message buildMessage(int contentType, MessageNano content);

    WwRichmessage.FileMessage buildFileMessage(String localPath, int width, int height, int voiceSeconds);

    WwRichmessage.FileMessage buildQyDiskFileMessage(String downloadUrl, String thumbUrl, String fileName, long fileSize);

    /** A message item of a disk file (content type 20, or 221 for a file card), ready to forward. */
    MessageFileItem createCloudDiskMessageItemNew(WwRichmessage.FileMessage fileMessage, int contentType);

    /** A message item that shows this message without keeping it in a conversation. */
    MessageFileItem buildTemp(Message message);

    /** Sends the file at this local path into the conversation; false when it cannot be sent. */
    boolean sendFileMessage(Activity activity, long conversationId, String localPath, boolean isImage, SendExtraInfo extraInfo);

    /** Sends a file the server already holds (its id, name and size) into the conversation; false when it cannot be sent. */
    boolean sendFileMessage(Context context, long conversationId, byte[] fileId, byte[] fileName, long fileSize, SendExtraInfo extraInfo);

    /** Sends the files at these local paths to each of the users. */
    boolean forwardFileMessageByLocalPath(Activity activity, User[] users, List<String> localPaths, SendExtraInfo extraInfo,
                                          com.tencent.wework.foundation.callback.ICommonConversationOperateCallback callback);

    /** Forwards the message into the conversation (after the message of this id, -1 at the end). */
    boolean forwardMessage(Activity activity, long conversationId, MessageFileItem item, long afterMessageId, SendExtraInfo extraInfo,
                           ISendMessageCallback callback);

    /** The same from a context: forwarded from the activity it stands in. */
    default boolean forwardMessage(Context context, long conversationId, MessageFileItem item, long afterMessageId, SendExtraInfo extraInfo,
                                   ISendMessageCallback callback) {
        return forwardMessage(unnamed.ResourceUtils.findActivity(context), conversationId, item, afterMessageId, extraInfo, callback);
    }

    /** Forwards the message to each of the users. */
    boolean forwardMessage(Activity activity, User[] users, MessageFileItem item, SendExtraInfo extraInfo, ISendMessageCallback callback);

    /** Forwards the messages to each of the users. */
    boolean forwardMessage(Activity activity, User[] users, List<MessageFileItem> items, SendExtraInfo extraInfo);

    /** The screen that shows an image file of the disk. */
    Intent obtainCloudDiskImageFileIntent(Activity activity, String localPath, String fileId, String spaceId, long creatorVid,
                                          int storageType, int aesType, int readAesType, boolean fromThumb);

    /** Whether the message's file can still be had (15 when it expired on the server). */
    void checkFileStatus(Activity activity, MessageFileItem item, ICommonResultCallback callback);

    /** The kind of the message's file in words (file, image, video, ...). */
    String getFileTypeStr(MessageFileItem item);

    /** A URI the image loader loads the picture of this file id from. */
    String toFileidURI(String fileId);

    boolean isWechatFile(int contentType);

    boolean isWechatImage(int contentType);

    boolean isFtnPic(int messageType);

    boolean isFtnVideoThumbnailPic(int messageType);

    /** The message that the next forward hands on. */
    void setForwardMessage(MessageFileItem item);

    /** Sends the image at this local path into the conversation (sendHD: the original). */
    boolean sendImageMessage(Context context, long conversationId, String localPath, int flags, boolean sendHD,
                             SendExtraInfo extraInfo, ISendMessageCallback callback);

    /** Opens the conversation of this local id at the message (0: the latest), with the keyword to find. */
    void startActivityById_MessageListActivity(Context context, long conversationId, long messageId, String keyword, boolean flag);

    /** Opens the conversation of this local id. */
    void startActivityByConversation_MessageListActivity(Context context, long conversationId, boolean flag);

    /** Opens the conversation of this local id, from the screen of this number. */
    void startActivityByConversation_MessageListActivity(long conversationId, int from, boolean flag);

    WwRichmessage.VideoMessage buildVideoMessage(String videoPath, String previewImageUrl);

    WwRichmessage.LinkMessage buildLinkMessage(String url, String title, String description, String imagePath,
                                               byte[] imageData);

    /** The image content type a file message is sent as. */
    int transformImageMessageType(WwRichmessage.FileMessage fileMessage);

    boolean checkFileSendalbe(Context context, long conversationId);

    /** True (with a word to the user) when the user has left the conversation. */
    boolean checkSelfExit(Context context, long conversationId);

    boolean isFileMessage(int contentType);

    boolean isImageMessage(int contentType);

    boolean isVideoMessage(int contentType);

    boolean isJournalLinkMessage(WwRichmessage.LinkMessage message);

    long getFileEncryptSize(WwRichmessage.FileMessage message);

    String getVideoName(String videoUrl);

    CharSequence parseAsTextMessageForMessageContent(WwRichmessage.Message message);

    CharSequence parseAtMessage(WwRichmessage.AtMessage message, Paint paint);

    boolean isWechatAddMemberV3Enable();

    boolean isWechatBetaTestClosed();

    boolean isWechatGroupSupported();

    void notifyRefreshWechatInterflowGroupTries();

    boolean toolPanelEnabled();

    String getCompressVideoPath();

    /** A row that shows an announcement the way the message list shows it. */
    View initMessageListAnnouncementItemView(Context context);

    /** Fills a row made by initMessageListAnnouncementItemView with the announcement. */
    void bindMessageListAnnouncementItemView(View view, IAnnounceItem item);

    /** The large vertical margin of message list rows, in pixels. */
    int get_LARGE_VERTIAL_MARGIIN();
    /** Opens the conversation menu of the app appId for a result under requestCode. */
    void startActivityForResult_CommonAppConvMenuActivity(android.app.Activity activity, long appId, int requestCode);

    /** Notes that the app appId was opened from the drawer in the task taskId, for the reports. */
    void recordDrawerActivityReportId(long appId, int taskId);

    /** Forgets the list of files sent by WeChat users (the user signs out). */
    void reset_WeChatFileListEngine();

    /** True when the files kept on the device are encrypted. */
    boolean isOpenEncrypt();

    /** The event topic of the floating tool panel (posted on the app's event bus). */
    String get_ToolPanelFloatingHelper_eventTopic();

    /** The event code of that topic: going back from the panel's task to the messages. */
    int get_ToolPanelFloatingHelper_eventCodePreBackToMsg();

    void showFloatingView_ToolPanelFloatingHelper(boolean animate);

    void hideFloatingView_ToolPanelFloatingHelper(boolean animate);

    /** The floating panel follows the activity that comes to (or leaves) the foreground. */
    void changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(Activity activity, boolean foreground);

    /** Puts a close button on the activity's top bar when it shows in the panel's task. */
    void checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(Activity activity);

    /** Brings the task bound to the floating panel to the front, over the activity's task. */
    void moveBindTaskToFront_ToolPanelFloatingHelper(Activity activity);

    /** True when the task is the drawer's task that is open now. */
    boolean isCurrentDrawerTask_DrawerManager(int taskId);

    /** Records the activity's task as a drawer task when the activity is one that opens in a drawer. */
    void checkAndRecordDrawerActivity_DrawerManager(Class<? extends Activity> activityClass, int taskId);

    /** Records the task of the main screen, that drawers open over. */
    void recordMainTaskId_DrawerManager(int taskId);

    /** The activity leaves its drawer task and the task under it comes back. */
    void preTaskActivityBack_DrawerManager(Activity activity);

    /** True when the task is one of the drawer tasks. */
    boolean inTaskList(int taskId);

    /** True when the activity is the bottom one of its drawer task. */
    boolean isDrawerBottom(Activity activity);

    /**
     * The parameters of the confirm dialog that shares a doc into this conversation (its title,
     * tip and two buttons), to hand to the dialog activity.
     */
    Parcelable getDialogUtilParamsForDoc(ConversationItem conversationItem, String positive,
                                         String negative, String title, String tipsTitle);

    /** A new message item with no content yet, to fill and forward. */
    MessageFileItem initMsgItem();

    /**
     * The confirm dialog's parameters for sending to this contact: the title, the code to send,
     * the confirm button's text and a description.
     */
    Parcelable makeForwardParam(com.tencent.wework.contact.api.IContactItem contact, String title, String code, String confirmText,
                                String desc);

    /** Shows the confirm dialog of these parameters (from makeForwardParam); the listener gets the button and typed text. */
    void showForwardDialog(Activity activity, Parcelable param, unnamed.DialogButtonListener listener);
    /** The image viewer on an image file (by its file ids and keys), opened from the scene. */
    Intent obtainIntent_ShowImageByImageFileId(String fileId, String midThumbnailFileId, String thumbnailFileId, long size,
                                               long encryptSize, String aesKey, boolean isHd, int width, int height, int index,
                                               int scene, byte[] encryptKey, byte[] randomKey, byte[] sessionId, byte[] md5,
                                               int contentType, boolean fromThumb, String url);

    /** The screen of several heads, showing these params. */
    Intent obtainIntent_ShowMultiHeadActivity(android.content.Context context, unnamed.MultiHeadParams params);

    /** The images the image viewer pages through: those of these forwarded messages, opened from the scene. */
    void globalUpdateImageDataList(List<WwRichmessage.ForwardMessage> messages, int scene);

    /** The message with its sender set to sender (a message made here to stand as another's). */
    Message fillRealMessage(long sender, Message msg);

    /** Shows the expressions written in the text as pictures, sized to the text view's text. */
    void formatExpressionText(android.text.Spannable spannable, com.tencent.wework.common.views.ConfigurableTextView textView);

    /** The picture span of the expression whose code is message ("[Smile]"), at size type in pixels; null if none. */
    unnamed.ExpressionSpan getExpressionSpan(CharSequence message, int type);
    /** Opens the conversation with the customer service on the messenger, from the source given. */
    void startWexinWorkCustomerServiceConversation(int source);

    /** The text with its expressions shown as pictures. */
    CharSequence formatExpressionText(String text);

    /** The dimension resource of the widest picture a message item shows. */
    int get_message_item_image_content_max_width_ResId();

    /** The text with its expression codes written as their names. */
    String convertToCH_ExpressionManager(String text);

    /** The screen of the mailbox conversation, with the new mail's tips (or null) and where it came from. */
    Intent getMailListStartIntent(long conversationId, com.tencent.wework.foundation.model.pb.WwMail.NewMailTips tips, int from);

    /** The image viewer of a file on the web, kept at the path given. */
    Intent obtainWebImageFileIntent_ShowImageController(Activity activity, String fileId, String path, int scene);

    /** Opens the image viewer with the intent given. */
    void backupIntent_ShowImageEngine(Intent intent);

    /** The intent that opens the conversation of the local id. */
    Intent getStartIntent_MessageListActivity(long convId);

    /** Opens what the link names; false when no handler takes it. */
    boolean ParseAndJump(Activity activity, String url);

    Message buildForwardMessage(List<WwRichmessage.ForwardMessage> messages, String title, boolean isHistoryForward);

    /** Confirms a share from another app to the contacts chosen; false when there is nothing to share. */
    boolean handleThirdShareSelectConfirmNew(Activity activity, unnamed.ThirdShare.ShareItem shareItem, com.tencent.wework.contact.api.IContactItem[] contactItems,
                                             int channelId, unnamed.ShareConfirmCallback confirmCallback);

    void sendMessage(Context context, ConversationID conversationId, Message message, SendExtraInfo extraInfo, ISendMessageCallback callback);

    /** Opens the conversation with the users (the app's context when none given). */
    void startActivityByUser_MessageListActivity(Context context, String title, User[] users, long conversationId,
                                                 unnamed.ISendMessageResultCallback callback, int from);

    /** Makes the conversation of the users (a group named title when more than two) and opens it. */
    void startActivityByUser_MessageListActivity(User[] users, String title, String startName, unnamed.ConversationCallback callback, int from);

    boolean sendFileMessage(Context context, long conversationId, Message message, String filePath, String thumbnailPath, SendExtraInfo extraInfo);

    WwRichmessage.RichMessage buildTextualMessage(CharSequence text);

    WwRichmessage.RichMessage buildTextualMessage(CharSequence text, SendExtraInfo extraInfo);

    /** Loads the native video libraries (frames made into a video). */
    void initWXVideoSoLib();

    /** The custom camera screen, opened as the param says (photos, videos, where the result goes). */
    Intent obtainIntent_CustomCameraActivity(android.content.Context context, com.tencent.wework.common.launch.CustomCameraActivity_Param param);

    /** The camera screen's video cut, for the param's video (the camera not open). */
    Intent obtainIntent_CutVideoActivity(android.content.Context context, com.tencent.wework.common.launch.CustomCameraActivity_Param param);

    /** Shows the text of a scanned code that nothing else handles. */
    void startQrScanResultActivity(Context context, String qrStr);

    /** Opens the image pager on these images (their encryption packs alongside) at the index. */
    void startCommonImagePagerActivity(Activity activity, int requestCode, String[] urls,
                                       com.tencent.wework.common.model.ImageEncryptPack[] packs, int index,
                                       boolean flag1, boolean flag2, boolean flag3);

    /** The image viewer's entry for the message's image, opened from the scene by the action. */
    Object initMessageItemShowImageData(MessageFileItem message, int scene, int action);

    /** The entries the image viewer pages through (of initMessageItemShowImageData). */
    void updateImageDataList(List<Object> list);

    /** The image viewer on the image of the message (by its ids), opened from the scene. */
    Intent obtainIntentByImageMsgId(long conversationId, long messageId, long remoteId, int subId, int scene);
}
