package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.WeChatDownloadItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.MessageServer;

import org.json.JSONObject;

import unnamed.FileDownloadHelper;
import unnamed.StringUtils;

/**
 * Messages to and from WeChat users: whether a message may go to them as it is (files over
 * WeChat's size limit may not), files that WeChat keeps only for a while, and conversations
 * the server has marked for breaking its rules.
 */
public class WechatMessageService {

    /** A file a WeChat user sent is kept this long (seconds) from its sending. */
    private static final long WECHAT_FILE_KEEP_SECONDS = 7L * 24 * 60 * 60;

    private static final WechatMessageService INSTANCE = new WechatMessageService();

    public static WechatMessageService getService() {
        return INSTANCE;
    }

    /** The system-info key that turns on adding members from WeChat. */
    public static String GetAddFromWechatEntryKey() {
        return "wwwx_add_from_wechat_entry";
    }

    /**
     * Whether the message can be forwarded to these conversations and users as it is: 0 when it
     * can, or when no WeChat user is among them; 1 for a file, 7 for a picture and 8 for a video
     * larger than WeChat takes (the corp's "wwwx_max_file_size_mega", else 100 MB).
     */
    public int CheckMessageDownloadedForAlert(WwMessage.Message message, Conversation[] conversations, User[] users,
                                              boolean isMergeForward) {
        if (message == null || !toWechat(conversations, users)) {
            return 0;
        }
        long size = fileSize(message);
        if (size <= wechatFileSizeLimit()) {
            return 0;
        }
        switch (message.contentType) {
            case 7:
            case 14:
                return 7;
            case 5:
            case 23:
                return 8;
            default:
                return 1;
        }
    }

    private static long wechatFileSizeLimit() {
        long limit = com.tencent.wework.enterprisemgr.api.IEnterpriseMgr.get().getSystemInfo("wwwx_max_file_size_mega") * 1024L * 1024L;
        return limit > 0 ? limit : 100L * 1024 * 1024;
    }

    private static boolean toWechat(Conversation[] conversations, User[] users) {
        for (Conversation conversation : conversations == null ? new Conversation[0] : conversations) {
            if (conversation != null && conversation.getInfo() != null && conversation.hasWechatMember()) {
                return true;
            }
        }
        for (User user : users == null ? new User[0] : users) {
            if (user != null && user.isWeixinXidUser()) {
                return true;
            }
        }
        return false;
    }

    /** The size of the message's file (a file, picture or video message); 0 for other messages. */
    private static long fileSize(WwMessage.Message message) {
        if (message.content == null) {
            return 0;
        }
        try {
            if (message.contentType == 5 || message.contentType == 23) {
                return WwRichmessage.VideoMessage.parseFrom(message.content).size;
            }
            return WwRichmessage.FileMessage.parseFrom(message.content).size;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The download of the WeChat file at this url, when it is on the device; null otherwise. */
    public WeChatDownloadItem QueryDownload(String url) {
        String path = FileDownloadHelper.getWechatFileDownloadPath(url, null);
        if (StringUtils.isEmpty(url) || !FileUtil.isFileExist(path)) {
            return null;
        }
        return new WeChatDownloadItem(url, path, WeChatDownloadItem.STATE_DONE, FileUtil.getFileSize(path));
    }

    /** Whether the WeChat file at this url can still be had: 0 while it is kept, 1 when it is gone or unknown. */
    public void CheckFileStatus(String url, String authKey, ICommonResultCallback callback) {
        callback.onResult(StringUtils.isEmpty(url) || QueryDownload(url) == null && StringUtils.isEmpty(authKey) ? 1 : 0);
    }

    /** True when the message is a file from a WeChat user that WeChat no longer keeps. */
    public boolean LocalCheckFileStatusIsExpire(Message message) {
        WwMessage.Message info = message.getInfo();
        if (info == null || fileSize(info) == 0 || !User.isWeixinXidUser(info.sender)) {
            return false;
        }
        return System.currentTimeMillis() / 1000 - info.sendTime > WECHAT_FILE_KEEP_SECONDS;
    }

    /** What the server says about the conversation breaking WeChat's rules; null when nothing. */
    public byte[] GetConversationIllegalInfo(Conversation conversation) {
        JSONObject json = conversation == null || conversation.getInfo() == null ? null
                : MessageServer.get().conversation(conversation.getInfo().id);
        return json != null && json.optBoolean("illegal") ? MessageNano.toByteArray(new WwConversation.ConvIllegalInfo()) : null;
    }

    /** The user has seen the notice: the mark goes. */
    public void clearConversationIllegalInfo(Conversation conversation) {
        JSONObject json = conversation == null || conversation.getInfo() == null ? null
                : MessageServer.get().conversation(conversation.getInfo().id);
        if (json != null) {
            json.remove("illegal");
        }
    }
}
