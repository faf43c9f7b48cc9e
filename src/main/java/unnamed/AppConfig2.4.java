package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.web.IJsonData;
import com.tencent.wework.common.web.JSAPISendMessageDefine;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICommonOperateContactCallback;
import com.tencent.wework.foundation.callback.ICommonStringObjectCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.controller.LeaveNotifyDialogUtil;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.wework.statistics.SS;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {
    static String TAG = "MessageManager";
    private Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages2;
    private HashMap<MessageID, WeakReference<ISendMessageCallback>> callbacksById;
    private Handler mHandler;

    public static class ProgressInfo
    {
        private long progress = 0;
        /**
         * total starts at 1 rather than 0. Nothing here derives ratio from progress and total; it
         * holds whatever setRatio stored.
         */
        private long total = 1;
        private long size = 0;

        private float ratio =0f;

        public ProgressInfo(long progress, long total, long size)
        {
            this.progress = progress;
            this.total = total;
            this.size = size;
        }
        public void setRatio(float ratio)
        {
            this.ratio = ratio;
        }
        public long getSize() { return size;}

        public long getProgress() {
            return progress;
        }

        public float getRatio() {
            return ratio;
        }

        public long getTotal() {
            return total;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // The output order is size, progress, total, ratio.
            return StringUtils.concat(new Object[]{size, progress, total, ratio});
        }
    }

    private List<MessageItem> filterAvailableMessages(List<MessageItem> list, ConversationItem2 item) {
        //没有开启加密的，直接返回原列表
        List<MessageItem> stickerMessages = new ArrayList<MessageItem>();
        // A null list gives a new empty list, never null.
        if (list == null) {
            return stickerMessages;
        }
        if (!EncryptHelper.IsEncryptEnable()) {
            // This returns the caller's own list instance, not a filtered copy.
            return list;
        }

        for (MessageItem msg : list) {
            if (MessageEncryptUtil.isSameEncryptMode(msg, item)) {
                stickerMessages.add(msg);
            } else {
                if (!msg.isEncrypted()) {
                    stickerMessages.add(msg);
                    continue;
                }
                // Encrypted media is only kept when its content is available locally
                switch (msg.getContentType()) {
                    case 4:
                    case 36:
                        List<MessageItem> subMsgs = MessageEncryptUtil.createForwardMessageList(msg.getForwardContent(), msg);
                        List<MessageItem> availableMsgs = filterAvailableMessages(subMsgs, item);
                        // A forwarded bundle is kept only if every one of its sub-messages
                        // survives the same filter, checked recursively. For example, 3
                        // sub-messages with 1 missing locally drops the whole bundle.
                        if (availableMsgs.size() == subMsgs.size()) {
                            stickerMessages.add(msg);
                        }
                        break;
                    case 5:
                    case 17:
                    case 51:
                    case 22:
                    case 23:
                    case 103:
                        String[] paths = getVideoMsgLocalPath(msg.getVideoMessage(), msg.getContentType());
                        // These types count as available only when the first local path is
                        // non-empty; a null or empty path array drops the message.
                        if (paths != null && paths.length > 0 && !StringUtils.isEmpty(paths[0])) {
                            stickerMessages.add(msg);
                        }
                        break;
                    case 7:
                    case 8:
                    case 14:
                    case 15:
                    case 19:
                    case 20:
                    case 48:
                    case 49:
                    case 101:
                    case 221:
                        if (!StringUtils.isEmpty(getFileMsgLocalPath(msg.getFileMessage(), msg.getContentType(), false))) {
                            stickerMessages.add(msg);
                        }
                        break;
                    default:
                        // Other encrypted types are kept unchanged.
                        stickerMessages.add(msg);
                        break;
                }
            }
        }
        return stickerMessages;
    }

    public static void forwardToContacts(final Activity activity, IContactItem[] items, final int forwardType, final ICommonConversationOperateCallback callback) {
        // A null or empty array returns without calling the callback.
        if (items == null || items.length <= 0) {
            return;
        }
        List<User> list = new ArrayList<>();
        for (IContactItem item : items) {
            switch (item.getType()) {
                case 1: {
                    list.add(item.getUser());
                    break;
                }
                // Conversation items are reported at once with code 0, before any user
                // conversation is created, so callback must be non-null whenever such an item is
                // present. Item types other than 1 and 3 are ignored.
                case 3: {
                    ConversationItem2 conv = (ConversationItem2) item.getData();
                    callback.onResult(0, conv.getConversation(), "");
                    break;
                }
            }
        }
        if (ResourceUtils.isEmpty(list)) {
            return;
        }
        // Types 0 and -1 create one conversation holding all users; any other type creates one
        // conversation per user, so the callback can fire once per user.
        if (forwardType == 0 || forwardType == -1) {
            MessageManager.getInstance().createConversation(list.toArray(new User[list.size()]), new ICommonConversationOperateCallback() {
                @Override
                public void onResult(int errCode, Conversation conversationItem, String errMsg) {
                    Logger2.error(TAG, (Object)"onForward users create conv erro:", (Object)errCode, errMsg);
                    // Code 6 is treated like success. Other non-zero codes go to
                    // checkConversationErrorCode and the callback is not called for them.
                    if (errCode != 0 && errCode != 6) {
                        MessageManager.getInstance().checkConversationErrorCode(activity, errCode, errMsg, true);
                    } else if (conversationItem != null) {
                        callback.onResult(0, conversationItem, errMsg);
                    }
                }
            });

        } else {
            for (User userInfo : list) {
                MessageManager.getInstance().createConversation(new User[]{userInfo}, new ICommonConversationOperateCallback() {
                    @Override
                    public void onResult(int errCode, Conversation conversationItem, String errMsg) {
                        Logger2.error(TAG, (Object)"onForward users create conv erro:", (Object)errCode, errMsg);
                        if (errCode != 0 && errCode != 6) {
                            MessageManager.getInstance().checkConversationErrorCode(activity, errCode, errMsg, true);
                            return;
                        }
                        if (conversationItem != null) {
                            callback.onResult(0, conversationItem, errMsg);
                        }

                    }
                });
            }
        }
    }

    public static void showConfirmDialog(Context context, int itemsCount, final DialogInterface.OnClickListener onClickListener) {
        // More than one item selects the plural tip; 0, 1 or a negative count all select the
        // single tip.
        int tipResId = (itemsCount > 1? 2131829950: 2131829921);
        DialogHelper.showDialog(context, null, ResourceUtils.getString(tipResId), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783),onClickListener);
    }

    private static void handleDismissionError(Context context, final Conversation conversation, int errCode) {
        // Error codes other than 6202 and 6201 are ignored.
        if (errCode == 6202) {
            String conName = getConversationName(conversation);
            if(!StringUtils.isEmpty(conName)) {
                ToastUtil.show(ResourceUtils.getString(2131829139, new Object[]{conName}));
            }else {
                ToastUtil.show(ResourceUtils.getString(2131829138));
            }
        } else if (errCode == 6201) {
            WwUser.User bgInfo = new WwUser.User();
            WwUser.UserExtras extras = new WwUser.UserExtras();
            bgInfo.extras = extras;

            bgInfo.remoteId = conversation.getInfo().remoteId;
            // With no cached members, corpid keeps its default value.
            if (conversation.getCacheMembers() != null && conversation.getCacheMembers().length > 0) {
                bgInfo.corpid = conversation.getCacheMembers()[0].userCorpId;
            }
            User bgGroupUser = User.getTemp();
            bgGroupUser.setInfo(bgInfo);

            final long remoteId = bgInfo.remoteId;
            final long corpId = bgInfo.corpid;

            ContactService.getService().OperateDissmissionContact(11, "", bgGroupUser, null, 0, new ICommonOperateContactCallback() {
                @Override
                public void onResult(int errCode, String errMsg, User user) {

                    Logger2.error(TAG, (Object)"doRefuseSwitchInherit result", Integer.valueOf(errCode));
                    if (errCode == 0) {
                        if (user != null) {

                            IEnterpriseMgr.get().getBriefCorpInfo(corpId, true, new CorpCallbacks.CorpInfoCallback() {
                                @Override
                                public void commonCallback(int retCode, int responseDataType, int objNum, String errMsg, Object extra) {
                                    // Once the async fetch has completed, the brief corp info is
                                    // read again through the call with a null callback.
                                    GrandLogin.CorpBriefInfo corpInfo = IEnterpriseMgr.get().getBriefCorpInfo(corpId, true, null);
                                    if (user.getInfo() != null) {

                                        try {
                                            final LeaveNotifyDialogUtil.LeaveInheritParam inheritParam = new LeaveNotifyDialogUtil.LeaveInheritParam(
                                                    remoteId,
                                                    MessageNano.toByteArray(user.getInfo()),
                                                    MessageNano.toByteArray(corpInfo));
                                            SS.e(79500024, "switch_ww_send", 1);

                                            Context ctx = context;
                                            // The dialog falls back to the application context,
                                            // but its buttons act only when a real context was
                                            // passed in.
                                            if (context == null) {
                                                ctx = ResourceUtils.appContext;
                                            }
                                            LeaveNotifyDialogUtil.showInheritDialog(ctx, new DialogButtonListener() {
                                                @Override
                                                public void onDialogButtonClick(DialogResult dialogResult) {
                                                    if (context != null) {
                                                        // -2 is the value of DialogInterface.BUTTON_NEGATIVE
                                                        // and defers the reminder; any other button starts
                                                        // the inherit flow, but only from an Activity.
                                                        if (-2 == dialogResult.which) {
                                                            SS.e(79500024, "switch_ww_send_later", 1);
                                                            LeaveNotifyDialogUtil.remindLater(inheritParam);
                                                        } else {
                                                            SS.e(79500024, "switch_ww_send_yes", 1);
                                                            if (context instanceof Activity) {
                                                                LeaveNotifyDialogUtil.startInherit(((Activity) context), inheritParam);
                                                            }
                                                        }
                                                    }
                                                }
                                            }, inheritParam);
                                        } catch (Throwable e) {
                                            Logger2.error(TAG, (Object)"OperateDissmissionContact err", e.getMessage());
                                        }
                                    }

                                }
                            });

                        }
                    }
                }
            });
        }
    }

    // Queues the message per conversation; the handler flushes the queue after a short delay
    private final void addSendingCache(final Context context, Conversation conversation, Message message, ISendMessageCallback callback) {
        if(conversation == null || message == null){
            Logger2.error(TAG , (Object)"addSendingCache error");
            return;
        }
        // Both maps are created lazily and stay null until the first message is queued.
        if (conversationMessages2 == null) {
            conversationMessages2 = new HashMap();
        }
        if (callbacksById == null) {
            callbacksById = new HashMap();
        }

        ConversationID conversationID = new ConversationID(conversation);
        // Messages are grouped by ConversationID, and the pair keeps the first Conversation object
        // seen for that id; later calls only append to its list.
        Pair2 ps = conversationMessages2.get(conversationID);
        if (ps == null) {
            ps = new Pair2(conversation, new ArrayList<Message>());
            conversationMessages2.put(conversationID, ps);
        }
        ((List)ps.second).add(message);

        // Removing any pending flush first debounces the queue: a burst of sends keeps pushing the
        // flush back, so it runs once, 100 ms after the last message was queued.
        mHandler.removeMessages(100);

        android.os.Message msg = mHandler.obtainMessage();
        msg.what = 100;
        // The context is held weakly so a pending flush does not keep an Activity alive; only the
        // context from the most recent call reaches the handler.
        msg.obj = new WeakReference(context);
        mHandler.sendMessageDelayed(msg, 100);

        // Callbacks are held weakly, so the caller must keep its own reference until the result
        // arrives. A second message with the same id replaces the earlier callback.
        callbacksById.put(new MessageID(message.getInfo().id, 0L), new WeakReference(callback));

    }

    public static void shareJsonData(final Context context, final ConversationItem2 conversationItem, final IJsonData jsonData, final ICommonStringObjectCallback callback) {

        // Invalid arguments are reported as code 1 through a 5 ms delayed post, so the callback
        // never runs inside this call.
        if(context == null || conversationItem == null || jsonData == null){
            if(callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(1, ResourceUtils.getString(2131832092), new Object[]{});
                    }
                }, 5L);
            }
            return;
        }

        Logger2.info(TAG, (Object) "sendMessage conversationID", (Object) conversationItem.getConversationId(), (Object) "jsonData Class", (Object) jsonData.getClass().getSimpleName());


        // A shortcut reply sends nothing and hands the same jsonData back with code 0.
        if(jsonData instanceof JSAPISendMessageDefine.ShortcutReply) {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(0, "", new Object[]{jsonData});
                    }
                }, 5L);
            }
            return;
        }

        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys();
        keys.setDesc(conversationItem.getName());

        for (String headIcon : conversationItem.getHeadUrls()) {
            // Empty head URLs are skipped so that no empty resource key is added.
            if (!android.text.TextUtils.isEmpty(headIcon)) {
                keys.addKey(new ResourceKey(7, headIcon), conversationItem.isGroup());
            }
        }
        param.setTitle(ResourceUtils.getString(2131834335));
        param.setPhotoImageKeys(keys);
        param.setConfirmText(ResourceUtils.getString(2131824061));
        param.setCancelText(ResourceUtils.getString(2131823783));

        Message message = null;

        // Media payloads carry CDN data; other types fail the cast and are handled in the catch block
        try {
            // The cast to MsgTypeFile throws for payloads of any other class, so the image and
            // video branches below are reached only by payloads that passed this cast.
            WwConversation.CDNDataInfoList cdnDataInfoList = WwConversation.CDNDataInfoList.parseFrom(
                    ((JSAPISendMessageDefine.MsgTypeFile) jsonData).pbData);
            WwConversation.CDNDataInfo cdnDataInfo = cdnDataInfoList.info;
            MessageNano stickerMessage = null;
            // 15 is the file type and stays the type unless an image (14), GIF cover (29) or video
            // (23) branch replaces it.
            int msgType = 15;

            if (jsonData instanceof JSAPISendMessageDefine.MsgTypeImage) {
                msgType = 14;

                WwRichmessage.FileMessage imageMessage = new WwRichmessage.FileMessage();
                imageMessage.fileId = cdnDataInfo.bigurl;
                imageMessage.size = cdnDataInfo.bigsize;
                imageMessage.aesKey = cdnDataInfo.aeskey;
                imageMessage.md5 = cdnDataInfo.imagemd5;
                imageMessage.fileName = cdnDataInfo.fileName;
                imageMessage.width = cdnDataInfo.bigwidth;
                imageMessage.height = cdnDataInfo.bigheight;
                imageMessage.midThumbnailFileId = cdnDataInfo.midurl;//中图
                imageMessage.midImgSize = cdnDataInfo.midsize;//中图size
                imageMessage.thumbnailFileId = cdnDataInfo.thumburl;//小图
                imageMessage.thumbImgSize = cdnDataInfo.thumbsize;//小图size

                imageMessage.isHd = true;

                stickerMessage = imageMessage;

                // A GIF cover turns the image into an emoji message of type 29, and that type is
                // also used for the preview ResourceKey below.
                if (!android.text.TextUtils.isEmpty(((JSAPISendMessageDefine.MsgTypeImage) jsonData).gifCoverUrl)) {
                    EmojiInfo info = new EmojiInfo();
                    JSAPISendMessageDefine.MsgTypeImage msgType1 = (JSAPISendMessageDefine.MsgTypeImage) jsonData;
                    info.setType(EmojiInfo.TYPE_GIF);
                    info.setEmoUrl(StringUtils.nullToEmpty(msgType1.gifUrl));
                    info.setCoverUrl(StringUtils.nullToEmpty(msgType1.gifCoverUrl));
                    info.setMd5(StringUtils.nullToEmpty(msgType1.md5));
                    info.setFileId(StringUtils.bytesToString(imageMessage.fileId));
                    info.setSize((int) imageMessage.size);
                    info.setAeskey(StringUtils.bytesToString(imageMessage.aesKey));
                    info.setImageWidth(imageMessage.width);
                    info.setImageHeight(imageMessage.height);
                    info.setGroup(3);
                    stickerMessage = EmojiMessageBuilder.buildEmotionMessage(info);
                    msgType = 29;
                }

                ResourceKey key = new ResourceKey();
                key.mType = msgType;
                key.mValue = StringUtils.bytesToString(imageMessage.fileId);
                key.mAesKey = StringUtils.bytesToString(imageMessage.aesKey);
                key.mSize = imageMessage.size;
                param.setImageKey(key);

            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeVideo) {
                msgType = 23;
                stickerMessage = new WwRichmessage.VideoMessage();
                ((WwRichmessage.VideoMessage) stickerMessage).videoId = cdnDataInfo.bigurl;
                ((WwRichmessage.VideoMessage) stickerMessage).size = cdnDataInfo.bigsize;
                ((WwRichmessage.VideoMessage) stickerMessage).aesKey = cdnDataInfo.aeskey;
                ((WwRichmessage.VideoMessage) stickerMessage).md5 = cdnDataInfo.imagemd5;

                ((WwRichmessage.VideoMessage) stickerMessage).previewImgUrl = cdnDataInfo.thumburl;
                // Both big dimensions must be positive; otherwise the thumbnail dimensions are
                // used.
                if (cdnDataInfo.bigwidth > 0 && cdnDataInfo.bigheight > 0) {
                    ((WwRichmessage.VideoMessage) stickerMessage).videoWidth = cdnDataInfo.bigwidth;
                    ((WwRichmessage.VideoMessage) stickerMessage).videoHeight = cdnDataInfo.bigheight;
                } else {
                    ((WwRichmessage.VideoMessage) stickerMessage).videoWidth = cdnDataInfo.thumbwidth;
                    ((WwRichmessage.VideoMessage) stickerMessage).videoHeight = cdnDataInfo.thumbheight;
                }

                ((WwRichmessage.VideoMessage) stickerMessage).videoDuration = cdnDataInfo.playTime;
                ((WwRichmessage.VideoMessage) stickerMessage).encryptSize = cdnDataInfo.bigsize;
                param.setContent(ResourceUtils.getString(2131824544));
            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeFile) {
                stickerMessage = new WwRichmessage.FileMessage();
                ((WwRichmessage.FileMessage) stickerMessage).fileId = cdnDataInfo.bigurl;
                ((WwRichmessage.FileMessage) stickerMessage).size = cdnDataInfo.bigsize;
                ((WwRichmessage.FileMessage) stickerMessage).aesKey = cdnDataInfo.aeskey;
                ((WwRichmessage.FileMessage) stickerMessage).md5 = cdnDataInfo.imagemd5;
                ((WwRichmessage.FileMessage) stickerMessage).fileName = cdnDataInfo.fileName;

                param.setContent(ResourceUtils.getString(2131824086, new Object[]{StringUtils.bytesToString(((WwRichmessage.FileMessage) stickerMessage).fileName)}));
            }

            if (stickerMessage != null) {
                message = buildMessage(msgType, stickerMessage);
            }
        } catch (Exception e) {
            Logger2.error(TAG, (Object) "sendMessage e1", e);
            if (jsonData instanceof JSAPISendMessageDefine.MsgTypeText) {
                String text = TextUtil.nullToEmpty(((JSAPISendMessageDefine.MsgTypeText) jsonData).content);
                // Text longer than 4000 shows a toast and returns without ever calling the
                // callback.
                if (StringUtils.getLength(text) > 4000) {
                    ToastUtil.show(2131830035);
                    return;
                }
                param.setContent(text);
                MessageNano textMsg = buildTextualMessage(text);
                message = buildMessage(0, textMsg);
            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeNews) {
                JSAPISendMessageDefine.MsgTypeNews msgData = (JSAPISendMessageDefine.MsgTypeNews) ResourceUtils.cast(jsonData);

                MessageNano stickerMessage = buildLinkMessage(msgData.link, msgData.title, msgData.desc, msgData.imgUrl, new byte[0]);
                message = buildMessage(13, stickerMessage);
                param.setContent(ResourceUtils.getString(2131824525)+ StringUtils.nullToEmpty(msgData.title));
            } else if (jsonData instanceof JSAPISendMessageDefine.MsgTypeMiniApp) {
                WwRichmessage.WeAppMessage weappMsg = null;
                WwOpenapi.GetMiniAppAttrRsp miniAppAttrRsp = null;
                WwConversation.CDNDataInfo cdnDataInfo = null;
                try {
                    // Both parses share one try and the CDN list is parsed first, so
                    // miniAppAttrRsp is set only when the CDN parse also succeeded.
                    WwConversation.CDNDataInfoList cdnDataInfoList = WwConversation.CDNDataInfoList.parseFrom(
                            ((JSAPISendMessageDefine.MsgTypeMiniApp) jsonData).pbData);
                    cdnDataInfo = cdnDataInfoList.info;
                    miniAppAttrRsp = WwOpenapi.GetMiniAppAttrRsp.parseFrom(((JSAPISendMessageDefine.MsgTypeMiniApp) jsonData).respData);
                } catch (Exception e1) {
                    Logger2.error(TAG, (Object) "sendMessage e2");
                }

                // If either parse failed, message stays null and the caller gets the failure
                // result below.
                if (miniAppAttrRsp != null) {
                    JSAPISendMessageDefine.MsgTypeMiniApp msgData = (JSAPISendMessageDefine.MsgTypeMiniApp) ResourceUtils.cast(jsonData);
                    weappMsg = new WwRichmessage.WeAppMessage();
                    weappMsg.appid = msgData.appid;
                    weappMsg.pagepath = msgData.page;
                    weappMsg.title = msgData.title;
                    weappMsg.thumbFileId = TextUtil.toBytes(cdnDataInfo.bigurl);
                    weappMsg.thumbAESKey = TextUtil.toBytes(cdnDataInfo.aeskey);
                    weappMsg.thumbMD5 = TextUtil.toBytes(cdnDataInfo.imagemd5);
                    weappMsg.thumbSize = cdnDataInfo.bigsize;
                    weappMsg.thumbWidth = cdnDataInfo.bigwidth;
                    weappMsg.thumbHeight = cdnDataInfo.bigheight;

                    weappMsg.appName = StringUtils.bytesToString(miniAppAttrRsp.name);
                    weappMsg.desc = StringUtils.bytesToText(miniAppAttrRsp.desc);
                    weappMsg.weappIconUrl = StringUtils.bytesToString(miniAppAttrRsp.icon);
                    weappMsg.version = miniAppAttrRsp.version;
                    weappMsg.type = miniAppAttrRsp.type;
                    weappMsg.username = TextUtil.toBytes(miniAppAttrRsp.userName);

                    String url = "https://work.example/";
                    // A non-blank page path becomes the link URL; otherwise the fixed default URL
                    // is used.
                    if (!StringUtils.isBlank(weappMsg.pagepath)) {
                        url = weappMsg.pagepath;
                    }

                    WwRichmessage.LinkMessage linkMsg = buildLinkMessage(url, weappMsg.appName,
                            weappMsg.desc, weappMsg.thumbUrl, null);
                    linkMsg.setExtension(WwRichmessage.wEAPPMESSAGE, weappMsg);
                    // Type 78 is a link message that carries the mini app as an extension.
                    message = buildMessage(78, linkMsg);
                    param.setThumbUrl(weappMsg.thumbUrl);
                    param.setThumbFileId(weappMsg.thumbFileId);
                    param.setThumbAesKey(weappMsg.thumbAESKey);
                    param.setThumbSize(weappMsg.thumbSize);
                    param.setAppName(weappMsg.appName);
                    param.setMiniApp(true);
                }

            }

        }

        // With no message built, the caller gets code 1 asynchronously and no dialog is shown.
        if (message == null) {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(1, ResourceUtils.getString(2131832092), new Object[]{});
                    }
                }, 5L);

            }

        } else {
            final Message finalMessage = message;
            ForwardDialogUtil.showForwardDialog(context, param, new DialogButtonListener() {
                @Override
                public void onDialogButtonClick(DialogResult dialogResult) {
                    // Only the positive button (-1, the value of DialogInterface.BUTTON_POSITIVE)
                    // sends; any other button ends without calling the callback.
                    if (-1 ==  dialogResult.which) {
                        AppConfig2.sendMessage(context, conversationItem.getConversation(), finalMessage, null, new ISendMessageCallback() {
                            @Override
                            public void onProgress(Message message, long l, long l1) {

                            }

                            @Override
                            public void onResult(int i, Conversation conversation, Message message) {
                                // After a successful send, text typed in the dialog goes out as a
                                // separate textual message to the same conversation.
                                if (i == 0 && dialogResult.getInputText() != null) {
                                    AppConfig2.sendTextualMessage(context, conversationItem.getLocalId(), dialogResult.getInputText(), null, null);
                                }
                                // The callback receives the send result code with an empty message
                                // string.
                                if (callback != null) {
                                    callback.onResult(i, "", new Object[]{});
                                }
                            }
                        });
                    }
                }
            });
        }

    }
}
