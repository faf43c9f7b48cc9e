package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.DecryptConvMessageCallback;
import com.tencent.wework.foundation.callback.DecryptMsgCallback;
import com.tencent.wework.foundation.callback.IAddMessageAlertCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.ITranslateMessageCallback;
import com.tencent.wework.foundation.callback.ICancelMessageAlertCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IFtnDownloadCallback;
import com.tencent.wework.foundation.callback.IFtnProgressCallback;
import com.tencent.wework.foundation.callback.IConversationListCallback;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.callback.IGetNewerMessageCallback;
import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.MessageServer;

import org.json.JSONArray;
import org.json.JSONObject;
import com.tencent.wework.foundation.callback.ICommonCallback3;
import com.tencent.wework.standin.EnterpriseServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversations and messages of the signed-in user: lists them, loads a conversation's
 * messages page by page and sends messages, all through the server (MessageServer). A
 * conversation is one object for as long as the service lives, so that what holds it sees its
 * changes.
 */
public class ConversationService {

    /**
     * Told how adding members to a group went: the error (0 done), the conversation, the server's
     * message, the tips of the groups it involves, and the users that could not be added.
     */
    public interface IConversationAddMemberOperateCallback {
        void onResult(int errorCode, Conversation conversation, String errorMessage,
                      com.tencent.wework.foundation.model.pb.WwRichmessage.MultiRoomTipsList tipsList,
                      com.tencent.wework.foundation.model.User[] failedUsers);
    }

    /** Result codes of the callbacks. */
    public static final int OK = 0;
    public static final int ERROR = 1;

    /** Content type of a rich text part that mentions a member. */
    private static final int CONTENT_AT = 5;

    private final MessageServer server = MessageServer.get();
    private final Map<Long, Conversation> conversations = new HashMap<>();

    public static ConversationService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetConversationService();
    }

    /** Tells the server how many messages the user has unread, which the server keeps as a report. */
    public void ReportUnreadCount() {
        int count = 0;
        for (JSONObject conversation : server.conversations(getSelfVid())) {
            count += server.unreadCount(conversation.optLong("id"), getSelfVid());
        }
        JSONObject report = new JSONObject();
        try {
            report.put("type", "unreadCount").put("vid", getSelfVid()).put("count", count);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        com.tencent.wework.standin.AccountServer.report(report);
    }

    /** Sends the server the log of a failed sign-in, under the key given. */
    public void AppReportLogForLoginFailure(String key) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", "loginFailureLog").put("key", key);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        com.tencent.wework.standin.AccountServer.report(report);
    }

    /** The signed-in user's vid. */
    public long getSelfVid() {
        return Profile.getInstance().vid();
    }

    /** The name of the user of this vid, empty when the enterprise has none. */
    public String getUserName(long vid) {
        return server.userName(vid);
    }

    /** True when the user of vid has left the enterprise (the server knows them no more). */
    public boolean isUserDeleted(long vid) {
        return server.isUserGone(vid);
    }

    /** True when every user of the enterprise is a member of the conversation. */
    public boolean hasEveryEnterpriseUser(Conversation conversation) {
        for (long vid : server.enterpriseUsers()) {
            if (conversation.getMemberByVid(vid) == null) {
                return false;
            }
        }
        return true;
    }

    /** Whether the user has put the conversation on top of the list. */
    public boolean isSticky(long conversationId) {
        return flag(conversationId, "sticky");
    }

    /** Who sent the message of this server id, 0 when the server has no such message. */
    public long getMessageSenderVid(long messageId) {
        JSONObject json = server.message(messageId);
        return json == null ? 0L : json.optLong("senderVid");
    }

    /** Puts the conversation on top of the list (or takes it off); error 1 when the user has no such conversation. */
    public void SetConversationSticky(long conversationId, boolean sticky, ICommonResultCallback callback) {
        JSONObject json = server.conversation(conversationId);
        if (json != null) {
            try {
                json.put("sticky", sticky);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (callback != null) {
            callback.onResult(json == null ? ERROR : OK);
        }
    }

    /** The stored conversation when the signed-in user is one of its members, else null. */
    private JSONObject joined(Conversation conversation) {
        JSONObject json = conversation == null || conversation.getInfo() == null ? null : server.conversation(conversation.getInfo().id);
        return json != null && MessageServer.isMember(json, getSelfVid()) ? json : null;
    }

    /** Sets a field of the stored conversation; false when the user is no member of it. */
    private boolean put(Conversation conversation, String key, Object value) {
        JSONObject json = joined(conversation);
        if (json == null) {
            return false;
        }
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        refresh(conversation);
        return true;
    }

    /** The stored members with these users added (adding) or taken out. */
    private boolean changeMembers(Conversation conversation, long[] vids, boolean adding) {
        JSONObject json = joined(conversation);
        if (json == null) {
            return false;
        }
        java.util.Set<Long> given = new java.util.LinkedHashSet<>();
        for (long vid : vids) {
            given.add(vid);
        }
        java.util.Set<Long> kept = new java.util.LinkedHashSet<>();
        JSONArray old = json.optJSONArray("members");
        for (int i = 0; old != null && i < old.length(); i++) {
            if (adding || !given.contains(old.optLong(i))) {
                kept.add(old.optLong(i));
            }
        }
        if (adding) {
            kept.addAll(given);
        }
        JSONArray members = new JSONArray();
        for (long vid : kept) {
            members.put(vid);
        }
        return put(conversation, "members", members);
    }

    private static long[] vids(com.tencent.wework.foundation.model.User[] users) {
        long[] vids = new long[users == null ? 0 : users.length];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = users[i].getRemoteId();
        }
        return vids;
    }

    /** Puts the conversation on top of the list (or takes it off); error 1 when the user is no member of it. */
    public void SetTop(Conversation conversation, boolean top, com.tencent.wework.foundation.callback.ISetConversationTopCallback callback) {
        boolean done = put(conversation, "sticky", top);
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation);
        }
    }

    /** Mutes the conversation (or no longer); error 1 when the user is no member of it. */
    public void SetShield(Conversation conversation, boolean shield, com.tencent.wework.foundation.callback.ISetShieldCallback callback) {
        boolean done = put(conversation, "shield", shield);
        if (callback != null) {
            callback.onResult(done ? OK : ERROR);
        }
    }

    /** Renames the group; error 1 when the user is no member of it. */
    public void ModifyConversationName(Conversation conversation, String name,
                                       com.tencent.wework.foundation.callback.IModifyConversationNameCallback callback) {
        boolean done = put(conversation, "name", name == null ? "" : name);
        if (callback != null) {
            callback.onResult(done ? OK : ERROR);
        }
    }

    /** Hands the group to a member; only its owner may, else error 1. */
    public void SetRoomOwner(Conversation conversation, com.tencent.wework.foundation.model.User user,
                             com.tencent.wework.foundation.callback.ICommonConversationOperateCallback callback) {
        JSONObject json = joined(conversation);
        boolean done = json != null && user != null && json.optLong("ownerVid") == getSelfVid()
                && MessageServer.isMember(json, user.getRemoteId()) && put(conversation, "ownerVid", user.getRemoteId());
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation, "");
        }
    }

    /** Adds the users to the group (those already in stay once); none fails but for a user who is no member. */
    public void AddMembers(Conversation conversation, com.tencent.wework.foundation.model.User[] users, String reason, byte[] data,
                           IConversationAddMemberOperateCallback callback) {
        boolean done = changeMembers(conversation, vids(users), true);
        JSONObject json = done ? joined(conversation) : null;
        for (long vid : json == null ? new long[0] : vids(users)) {
            try {
                if (json.optJSONObject("inviters") == null) {
                    json.put("inviters", new JSONObject());
                }
                json.getJSONObject("inviters").put(String.valueOf(vid), getSelfVid());
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation, "", null, done ? new com.tencent.wework.foundation.model.User[0] : users);
        }
    }

    /** Takes the users out of the group; error 1 when the user is no member of it. */
    public void RemoveMembers(Conversation conversation, com.tencent.wework.foundation.model.User[] users,
                              com.tencent.wework.foundation.callback.IRemoveMembersCallback callback) {
        boolean done = changeMembers(conversation, vids(users), false);
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation, "");
        }
    }

    /** Forbids every member but the owner and admins to speak (or no longer); error 1 when the user is no member of it. */
    public void SetAllForbidden(Conversation conversation, boolean forbidden,
                                com.tencent.wework.foundation.callback.ICoversationOperateCallback callback) {
        boolean done = put(conversation, "allForbidden", forbidden);
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation);
        }
    }

    /** Lets only the owner (and admins) manage the group (or everyone again); error 1 when the user is no member of it. */
    public void SetOwnerManagerOnly(Conversation conversation, boolean ownerManagerOnly,
                                    com.tencent.wework.foundation.callback.ICoversationOperateCallback callback) {
        boolean done = put(conversation, "ownerManagerOnly", ownerManagerOnly);
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation);
        }
    }

    /** Renames the group with the ticket of a passed check; the server asks for no check, so as ModifyConversationName. */
    public void ModifyConversationNameWithTicket(Conversation conversation, String name,
                                                 com.tencent.wework.foundation.callback.IModifyConversationNameCallback callback, String ticket) {
        ModifyConversationName(conversation, name, callback);
    }

    /** Adds the users and the WeChat friends to the group, as AddMembers does. */
    public void AddMemebersMergeWxFriend(Conversation conversation, com.tencent.wework.foundation.model.User[] users,
                                         com.tencent.wework.foundation.model.User[] wxFriends, String reason, byte[] data,
                                         IConversationAddMemberOperateCallback callback) {
        java.util.List<com.tencent.wework.foundation.model.User> all = new ArrayList<>();
        all.addAll(java.util.Arrays.asList(users == null ? new com.tencent.wework.foundation.model.User[0] : users));
        all.addAll(java.util.Arrays.asList(wxFriends == null ? new com.tencent.wework.foundation.model.User[0] : wxFriends));
        AddMembers(conversation, all.toArray(new com.tencent.wework.foundation.model.User[0]), reason, data, callback);
    }

    /** The signed-in user leaves the group; error 1 when they are no member of it. */
    public void ExitConversation(Conversation conversation, com.tencent.wework.foundation.callback.IExitConversationCallback callback) {
        boolean done = changeMembers(conversation, new long[]{getSelfVid()}, false);
        if (callback != null) {
            callback.onResult(done ? OK : ERROR);
        }
    }

    /**
     * Forbids the members to speak (state 1) or lets them speak while everyone else is forbidden
     * (state 0); error 1 when the user is no member of it.
     */
    public void SetMembersForbiddenState(Conversation conversation, com.tencent.wework.foundation.model.User[] users, int state,
                                         com.tencent.wework.foundation.callback.ICoversationOperateCallback callback) {
        boolean done = moveVids(conversation, vids(users), state == 1 ? "forbiddenMembers" : "speakingMembers",
                state == 1 ? "speakingMembers" : "forbiddenMembers");
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation);
        }
    }

    /** Makes the members admins of the group (opType 1) or no longer (else); only its owner may, else error 1. */
    public void SetGroupSubAdmin(int opType, Conversation conversation, com.tencent.wework.foundation.model.User[] users,
                                 com.tencent.wework.foundation.callback.ICommonConversationOperateCallback callback) {
        JSONObject json = joined(conversation);
        boolean done = json != null && json.optLong("ownerVid") == getSelfVid()
                && (opType == 1 ? moveVids(conversation, vids(users), "admins", null) : moveVids(conversation, vids(users), null, "admins"));
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation, "");
        }
    }

    /** Sets the group's notice; error 1 when the user is no member of it. */
    public void SetGroupNotification(Conversation conversation, WwRichmessage.RichMessage notice, boolean notAtAll,
                                     com.tencent.wework.foundation.callback.ICoversationOperateCallback callback) {
        boolean done = put(conversation, "notice", Base64.getEncoder().encodeToString(MessageNano.toByteArray(notice)));
        if (callback != null) {
            callback.onResult(done ? OK : ERROR, conversation);
        }
    }

    /** Sets the notice with the ticket of a passed check; the server asks for no check, so as SetGroupNotification. */
    public void SetGroupNotificationWithTicket(Conversation conversation, WwRichmessage.RichMessage notice, boolean notAtAll,
                                               com.tencent.wework.foundation.callback.ICoversationOperateCallback callback, String ticket) {
        SetGroupNotification(conversation, notice, notAtAll, callback);
    }

    /** Adds the vids to the stored list named to (when given) and takes them out of the one named from. */
    private boolean moveVids(Conversation conversation, long[] vids, String to, String from) {
        JSONObject json = joined(conversation);
        if (json == null) {
            return false;
        }
        if (from != null) {
            JSONArray rest = listWithout(json, from, vids);
            json.remove(from);
            try {
                json.put(from, rest);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (to == null) {
            refresh(conversation);
            return true;
        }
        JSONArray list = listWithout(json, to, vids);
        for (long vid : vids) {
            list.put(vid);
        }
        return put(conversation, to, list);
    }

    private JSONArray listWithout(JSONObject json, String key, long[] vids) {
        java.util.Set<Long> given = new java.util.HashSet<>();
        for (long vid : vids) {
            given.add(vid);
        }
        JSONArray result = new JSONArray();
        JSONArray old = json.optJSONArray(key);
        for (int i = 0; old != null && i < old.length(); i++) {
            if (!given.contains(old.optLong(i))) {
                result.put(old.optLong(i));
            }
        }
        return result;
    }

    /** The vids of a stored list of the conversation (forbiddenMembers, speakingMembers, admins); empty when none. */
    public long[] getStoredVids(long conversationId, String key) {
        JSONObject json = server.conversation(conversationId);
        JSONArray list = json == null ? null : json.optJSONArray(key);
        long[] vids = new long[list == null ? 0 : list.length()];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = list.optLong(i);
        }
        return vids;
    }

    /** A switch of the group as stored (serviceRoom, allForbidden, ownerManagerOnly, addMemberNeedConfirm, …). */
    public boolean isStoredFlag(long conversationId, String key) {
        return flag(conversationId, key);
    }

    /** The conversation's summary document as stored; "" when none. */
    public String getDocSummary(long conversationId) {
        JSONObject json = server.conversation(conversationId);
        return json == null ? "" : json.optString("docSummary");
    }

    /** The conversation's flags as stored (bit 1: members must give receipts); 0 when none. */
    public int getFlags(long conversationId) {
        JSONObject json = server.conversation(conversationId);
        return json == null ? 0 : json.optInt("flags");
    }

    /** Who added the member of vid to the group; 0 when not known. */
    public long getInviterVid(long conversationId, long vid) {
        JSONObject json = server.conversation(conversationId);
        JSONObject inviters = json == null ? null : json.optJSONObject("inviters");
        return inviters == null ? 0 : inviters.optLong(String.valueOf(vid));
    }

    /** Until when (seconds) the group is muted; 0 for no end. */
    public long getShieldEndTime(long conversationId) {
        JSONObject json = server.conversation(conversationId);
        return json == null ? 0 : json.optLong("shieldEndTime");
    }

    /** Whether the user has muted the conversation (no notices of its messages). */
    public boolean isShielded(long conversationId) {
        return flag(conversationId, "shield");
    }

    /** Whether the user has hidden the conversation from the list. */
    public boolean isHidden(long conversationId) {
        return flag(conversationId, "hidden");
    }

    /** Whether the user has marked the conversation (to come back to it). */
    public boolean isMarked(long conversationId) {
        return flag(conversationId, "marked");
    }

    /** Whether the group has been dismissed by its owner. */
    public boolean isDismissed(long conversationId) {
        return flag(conversationId, "dismissed");
    }

    /** True when every member is a user of the enterprise. */
    public boolean isInternal(Conversation conversation) {
        for (WwConversation.ConvMember member : conversation.getMembers()) {
            if (!server.isEnterpriseUser(member.userRemoteId)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the conversation shows the watermark behind its messages. */
    public boolean isWatermarkShown(long conversationId) {
        return flag(conversationId, "watermark");
    }

    /** Whether the conversation is the system assistant's (the app's notices to the user). */
    public boolean isSystemAssistant(long conversationId) {
        return flag(conversationId, "systemAssistant");
    }

    /** Whether the conversation takes continuous receipts (one receipt for several messages). */
    public boolean isContinuousReceiptSupported(long conversationId) {
        return flag(conversationId, "continuousReceipt");
    }

    /** Whether any member has given themselves a nick name in the conversation. */
    public boolean hasNickNames(long conversationId) {
        JSONObject json = server.conversation(conversationId);
        JSONObject names = json == null ? null : json.optJSONObject("nickNames");
        return names != null && names.length() > 0;
    }

    /** The nick name the member of vid goes by in the conversation, empty when none is set. */
    public String getNickName(long conversationId, long vid) {
        JSONObject json = server.conversation(conversationId);
        JSONObject names = json == null ? null : json.optJSONObject("nickNames");
        return names == null ? "" : names.optString(String.valueOf(vid), "");
    }

    /** Sets a reminder on the message, to come at date with the tip. */
    public void AddMessageAlert(Conversation conversation, Message message, Date date, String tip,
                                IAddMessageAlertCallback callback) {
        boolean ok = message != null && message.getInfo() != null && date != null
                && server.addAlert(message.getInfo().remoteId, date.getTime(), tip);
        callback.onResult(ok ? OK : ERROR);
    }

    /** Takes the reminder off the message of the conversation. */
    public void CancelMessageAlert(Message message, long conversationId, ICancelMessageAlertCallback callback) {
        boolean ok = message != null && message.getInfo() != null && server.cancelAlert(message.getInfo().remoteId);
        callback.onResult(ok ? OK : ERROR);
    }

    private boolean flag(long conversationId, String key) {
        JSONObject json = server.conversation(conversationId);
        return json != null && json.optBoolean(key);
    }

    /**
     * Unread messages of the conversation of one kind, as the server marks them: "receipt" (a
     * receipt is asked for), "incentiveHongbao" and "itilHongbao" (red envelopes), "starContact"
     * (from a starred contact).
     */
    public int countUnread(Conversation conversation, String kind) {
        int count = 0;
        for (JSONObject json : server.unreadMessages(conversation.getInfo().id, getSelfVid())) {
            if (json.optBoolean(kind)) {
                count++;
            }
        }
        return count;
    }

    /** Whether the group's admins have banned the signed-in user from sending in it. */
    public boolean isSelfBanned(long conversationId) {
        JSONObject json = server.conversation(conversationId);
        org.json.JSONArray banned = json == null ? null : json.optJSONArray("bannedVids");
        for (int i = 0; banned != null && i < banned.length(); i++) {
            if (banned.optLong(i) == getSelfVid()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the enterprise archives the chats of this conversation. */
    public boolean isChatArchiveOpen(long conversationId) {
        return flag(conversationId, "chatArchive");
    }

    /** Whether the conversation shows the entrance where members agree to the archiving. */
    public boolean isArchiveEntranceOpen(long conversationId) {
        return flag(conversationId, "archiveEntrance");
    }

    /** Whether the group was made from the customer contacts (CRM) with WeChat users in it. */
    public boolean isCrmWechatGroup(long conversationId) {
        return flag(conversationId, "crmWechat");
    }

    /** True when the user has created a conversation that has a WeChat user (or another outside user) in it. */
    public boolean HasCreatedConversationContainWechat() {
        for (Conversation conversation : getConversations()) {
            if (conversation.getCreatorVid() == getSelfVid() && conversation.hasWechatMember()) {
                return true;
            }
        }
        return false;
    }

    /** The messages with a file, picture or video in all of the user's conversations. */
    public void getAttachMessagesInAllConv(com.tencent.wework.foundation.callback.IGetNewerMessageCallback callback) {
        List<Message> found = new ArrayList<>();
        com.tencent.wework.msg.api.IMsg msg = com.tencent.wework.msg.api.IMsg.get();
        for (JSONObject conversation : server.conversations(getSelfVid())) {
            for (Message message : messages(server.messages(conversation.optLong("id")), conversation.optInt("type"))) {
                int type = message.getInfo().contentType;
                if (msg.isFileMessage(type) || msg.isImageMessage(type) || msg.isVideoMessage(type)) {
                    found.add(message);
                }
            }
        }
        callback.onResult(OK, found.toArray(new Message[0]));
    }

    /** The user's conversations, the one with the newest message first. */
    public List<Conversation> getConversations() {
        List<Conversation> result = new ArrayList<>();
        for (JSONObject json : server.conversations(getSelfVid())) {
            result.add(conversation(json));
        }
        return result;
    }

    /** The conversation of type and remote id, or null when the user has none such. */
    public Conversation GetCacheConversationByKey(int type, long remoteId) {
        for (JSONObject json : server.conversations(getSelfVid())) {
            if (json.optInt("type") == type && json.optLong("remoteId", json.optLong("id")) == remoteId) {
                return conversation(json);
            }
        }
        return null;
    }

    /**
     * Which of the users the signed-in user may chat with: those whose account is activated. The
     * text names the others (empty when there are none); the code is an error when no one is left.
     */
    public void checkChatPermission(java.util.List<com.tencent.wework.foundation.model.User> users, int scene,
                                    com.tencent.wework.foundation.callback.ICheckChatPermissionCallback callback) {
        List<com.tencent.wework.foundation.model.User> allowed = new ArrayList<>();
        StringBuilder refused = new StringBuilder();
        for (com.tencent.wework.foundation.model.User user : users) {
            if (user.isUserActivated()) {
                allowed.add(user);
            } else {
                refused.append(refused.length() == 0 ? "" : ", ").append(user.getName());
            }
        }
        String text = refused.length() == 0 ? "" : unnamed.ResourceUtils.getString(com.tencent.wework.R.string.chat_permission_refused, refused);
        callback.onResult(allowed.isEmpty() ? ERROR : OK, text, allowed.toArray(new com.tencent.wework.foundation.model.User[0]));
    }

    /**
     * The one-to-one conversation with the user of vid when one vid is given, else a new group of
     * the signed-in user and these users.
     */
    public Conversation createConversation(long[] vids) {
        long[] members = new long[vids.length + 1];
        members[0] = getSelfVid();
        System.arraycopy(vids, 0, members, 1, vids.length);
        return conversation(server.createConversation(members));
    }

    /** The user's conversation of this id, or null. */
    public Conversation getConversation(long id) {
        JSONObject json = server.conversation(id);
        return json == null || !MessageServer.isMember(json, getSelfVid()) ? null : conversation(json);
    }

    /** Reads again from the server the conversations of these keys (type and remote id). */
    public void UpdateConversationsFromSvr(LocalJNI.ConversationKeyList keys, IConversationListCallback callback) {
        List<Conversation> result = new ArrayList<>();
        if (keys != null && keys.converationKeyList != null) {
            for (LocalJNI.ConversationKey key : keys.converationKeyList) {
                Conversation conversation = key == null ? null : GetCacheConversationByKey(key.type, key.remoteId);
                if (conversation != null) {
                    result.add(conversation);
                }
            }
        }
        callback.onResult(OK, result.toArray(new Conversation[0]));
    }

    /** Whether the conversation's messages are sent encrypted. */
    public boolean conversationNeedEncrypt(long conversationId) {
        return flag(conversationId, "encrypted");
    }

    /** The server keeps messages as they were sent, so decrypting gives the message as it is. */
    public void decryptMessage(Conversation conversation, Message message, DecryptConvMessageCallback callback) {
        callback.onResult(message == null ? ERROR : OK, message);
    }

    /** The same with the conversation's session id. */
    public void decryptMessage(byte[] sessionId, Message message, DecryptMsgCallback callback) {
        callback.onResult(message == null ? ERROR : OK, message);
    }

    /** Sends the message in the conversation; the callback gets it back with its new ids and time. */
    public void SendMessage(Conversation conversation, Message message, ISendMessageCallback callback) {
        if (conversation == null || conversation.getInfo() == null || message == null || message.getInfo() == null) {
            if (callback != null) {
                callback.onResult(ERROR, conversation, message);
            }
            return;
        }
        WwMessage.Message info = message.getInfo();
        byte[] content = info.content == null ? new byte[0] : info.content;
        JSONObject stored = server.send(conversation.getInfo().id, getSelfVid(), info.contentType,
                Base64.getEncoder().encodeToString(content), info.flag);
        if (stored == null) {
            if (callback != null) {
                callback.onResult(ERROR, conversation, message);
            }
            return;
        }
        message.setInfo(messageInfo(stored, conversation.getType()));
        refresh(conversation);
        if (callback != null) {
            callback.onProgress(message, content.length, content.length);
            callback.onResult(OK, conversation, message);
        }
    }

    /** Sends the messages one after the other, in the order given. */
    public void SendMessagesSerial(Conversation conversation, Message[] messages, ISendMessageCallback callback) {
        for (Message message : messages) {
            SendMessage(conversation, message, callback);
        }
    }

    /**
     * Translates a text message into the language. The server's translation service is not had
     * here (it is not rebuilt): a translation always fails.
     */
    public void TranslateMessage(Message message, String language,
                                 com.tencent.wework.foundation.callback.ITranslateMessageCallback callback) {
        callback.onResult(ERROR, "", message);
    }

    /** Shows the message as it was written again, its translation hidden. */
    public void ShowOriginalMessage(Message message) {
        WwMessage.Message info = message.getInfo();
        if (info != null && info.extras != null) {
            info.extras.showTranslation = false;
            message.setInfo(info);
        }
    }

    /**
     * The words of the voice file (a serialized VoiceTransInfo). The server's speech recognition is
     * not had here (it is not rebuilt): it always fails.
     */
    public void TranslateVoiceText(String voiceFileId, String voiceFileKey, long voiceDuration,
                                   com.tencent.wework.foundation.callback.ICommonResultDataCallback callback) {
        callback.onResult(ERROR, new byte[0]);
    }

    /** The words of the voice message; as above, the speech recognition always fails. */
    public void TranslateVoiceText(Message message, boolean forceRequest, IPickMessageCallback callback) {
        callback.onResult(ERROR, message);
    }

    /** Hides the words of the voice message again. */
    public void CollapseVoiceText(Message message, IPickMessageCallback callback) {
        WwMessage.Message info = message.getInfo();
        if (info != null && info.extras != null) {
            info.extras.voiceTextInfo = null;
            message.setInfo(info);
        }
        callback.onResult(OK, message);
    }

    /** Sends again a message whose send failed. */
    public void ReSendMessage(Conversation conversation, Message message, ISendMessageCallback callback) {
        SendMessage(conversation, message, callback);
    }

    /**
     * Up to count messages of the conversation older than before (the newest ones when before is
     * null or not stored), oldest first.
     */
    public void GetHistoryMessage(Conversation conversation, Message before, int count, boolean fromServer,
                                  IGetHistoryMessageCallback callback) {
        if (conversation == null || conversation.getInfo() == null) {
            callback.onResult(ERROR, new Message[0]);
            return;
        }
        List<JSONObject> all = server.messages(conversation.getInfo().id);
        int end = all.size();
        long beforeId = before == null || before.getInfo() == null ? 0 : before.getInfo().remoteId;
        for (int i = 0; i < all.size(); i++) {
            if (beforeId != 0 && all.get(i).optLong("id") == beforeId) {
                end = i;
                break;
            }
        }
        int start = Math.max(0, end - Math.max(0, count));
        callback.onResult(OK, messages(all.subList(start, end), conversation.getType()));
    }

    /** The message of these ids and the conversation's messages after it, oldest first. */
    public void GetNewerMessageListByMsg(Conversation conversation, long localId, long remoteId,
                                         IGetNewerMessageCallback callback) {
        if (conversation == null || conversation.getInfo() == null) {
            callback.onResult(ERROR, new Message[0]);
            return;
        }
        List<JSONObject> all = server.messages(conversation.getInfo().id);
        for (int i = 0; i < all.size(); i++) {
            long id = all.get(i).optLong("id");
            if (id == remoteId || id == localId) {
                callback.onResult(OK, messages(all.subList(i, all.size()), conversation.getType()));
                return;
            }
        }
        callback.onResult(ERROR, new Message[0]);
    }

    /** The one message of this remote id. */
    public void PickMessage(long remoteId, IPickMessageCallback callback) {
        JSONObject json = server.message(remoteId);
        if (json == null) {
            callback.onResult(ERROR, null);
            return;
        }
        JSONObject conversation = server.conversation(json.optLong("conversationId"));
        Message message = Message.NewMessage();
        message.setInfo(messageInfo(json, conversation == null ? 0 : conversation.optInt("type")));
        callback.onResult(OK, message);
    }

    /** Marks all the conversation's messages read. */
    public void MarkReaded(Conversation conversation) {
        if (conversation != null && conversation.getInfo() != null) {
            server.markRead(conversation.getInfo().id);
            refresh(conversation);
        }
    }

    /** Marks the messages handled (a voice message listened to, a card acted on). */
    public void MarkMessageHandled(Conversation conversation, Message[] messages) {
        for (Message message : messages) {
            if (message != null && message.getInfo() != null) {
                server.markHandled(message.getInfo().remoteId);
            }
        }
    }

    /** Tells the server the user has received the message (its sender sees it delivered). */
    public void SendAck(Message message) {
        if (message != null && message.getInfo() != null) {
            server.ack(message.getInfo().remoteId);
        }
    }

    /** Puts a text into the conversation on this device only, as a tip; it goes to no one. */
    public void AddLocalTextMessage(Conversation conversation, String text) {
        if (conversation != null && conversation.getInfo() != null
                && server.addLocalText(conversation.getInfo().id, getSelfVid(), text) != null) {
            refresh(conversation);
        }
    }

    /** Takes back a message the user sent; the callback hears 0 and the message, or an error. */
    public void RevokeMessage(Message message, com.tencent.wework.foundation.callback.IRevokeMessageCallback callback) {
        boolean revoked = message != null && message.getInfo() != null
                && server.revoke(message.getInfo().remoteId, getSelfVid());
        callback.onResult(revoked ? OK : ERROR, message);
    }

    /** As RevokeMessage, for a message whose receipt asks for acks: the user's own ack goes first. */
    public void RevokeMessageByAck(Message message, com.tencent.wework.foundation.callback.IRevokeMessageCallback callback) {
        SendAck(message);
        RevokeMessage(message, callback);
    }

    /** Deletes the messages from the conversation. */
    public void DeleteMsg(Conversation conversation, Message[] messages, ICommonResultCallback callback) {
        if (conversation == null || conversation.getInfo() == null || messages == null) {
            callback.onResult(ERROR);
            return;
        }
        for (Message message : messages) {
            if (message != null && message.getInfo() != null) {
                server.delete(conversation.getInfo().id, message.getInfo().remoteId);
            }
        }
        refresh(conversation);
        callback.onResult(OK);
    }

    /** Deletes all the conversation's messages. */
    public void ClearConvMsgs(Conversation conversation, ICommonResultCallback callback) {
        if (conversation == null || conversation.getInfo() == null) {
            callback.onResult(ERROR);
            return;
        }
        for (JSONObject message : server.messages(conversation.getInfo().id)) {
            server.delete(conversation.getInfo().id, message.optLong("id"));
        }
        refresh(conversation);
        callback.onResult(OK);
    }

    /**
     * True when the rich text (its bytes) mentions the user myId and was sent by someone else.
     */
    public boolean IsAtMeMessage(byte[] richMessage, long myId, long fromUser, long openTime) {
        if (richMessage == null || fromUser == myId) {
            return false;
        }
        try {
            for (WwRichmessage.Message part : WwRichmessage.RichMessage.parseFrom(richMessage).messages) {
                if (part.contentType == CONTENT_AT && part.data != null
                        && WwRichmessage.AtMessage.parseFrom(part.data).uin == myId) {
                    return true;
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            return false;
        }
        return false;
    }

    /** Unread messages of the conversation that mention the user. */
    public int getUnreadAtMeCount(Conversation conversation) {
        int count = 0;
        for (JSONObject json : server.unreadMessages(conversation.getInfo().id, getSelfVid())) {
            if (json.optInt("contentType") == 0
                    && IsAtMeMessage(messageInfo(json, conversation.getType()).content, getSelfVid(),
                    json.optLong("senderVid"), 0)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The download url of a stored picture at a size ("64*64"); the file store keeps each picture
     * at one size, so it is the picture's own store id.
     */
    public String FTNDownloadScaleImageFileId(String storeId, String size) {
        return storeId;
    }

    /**
     * Uploads the file at path to the file store; the callback gets 0, the stored file's url as its
     * id and the content's MD5, or 1 when the file cannot be read. An upload ends at once here.
     */
    public void FtnUploadFileOnPath(boolean encrypt, String path, com.tencent.wework.foundation.callback.IFtnUploadCallback callback,
                                    IFtnProgressCallback progressCallback) {
        byte[] content;
        try {
            content = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (java.io.IOException e) {
            callback.onResult(ERROR, null, null);
            return;
        }
        String url = com.tencent.wework.standin.FileServer.upload(new java.io.File(path).getName(), content);
        callback.onResult(OK, url, unnamed.Md5Hasher.computeMd5(content));
    }

    /** An upload ends at once here, so there is none under way to stop. */
    public void FtnStopUploadFile(String path) {
    }

    /**
     * Downloads the stored file of this url to savePath; the callback gets 0 and the url once the
     * file is written, 1 when the store has no such file or it cannot be written.
     */
    public void FtnDownloadFileToPath(String url, String fileName, String md5, boolean isImage, int fileType, String savePath,
                                      byte[] aesKey, byte[] sessionId, byte[] scene, String authKey,
                                      IFtnDownloadCallback callback, IFtnProgressCallback progressCallback) {
        byte[] content = com.tencent.wework.standin.FileServer.download(url);
        int result = ERROR;
        if (content != null && savePath != null) {
            java.io.File file = new java.io.File(savePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(content);
                result = OK;
            } catch (java.io.IOException e) {
                result = ERROR;
            }
            if (result == OK && progressCallback != null) {
                progressCallback.onProgress(url, content.length, content.length);
            }
        }
        if (callback != null) {
            callback.onResult(result, url);
        }
    }

    /** The message as it goes over the wire. */
    public byte[] convertToProtocolMessage(Message message) {
        return message == null || message.getInfo() == null ? new byte[0] : MessageNano.toByteArray(message.getInfo());
    }

    /** The stored info of the message, or null when it has not been stored (not sent yet). */
    public WwMessage.Message loadMessageInfo(WwMessage.Message info) {
        if (info == null || info.remoteId == 0) {
            return null;
        }
        JSONObject json = server.message(info.remoteId);
        return json == null ? null : messageInfo(json, info.convType);
    }

    private Conversation conversation(JSONObject json) {
        long id = json.optLong("id");
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(new WwConversation.Conversation());
            conversations.put(id, conversation);
        }
        fill(conversation, json);
        return conversation;
    }

    private void refresh(Conversation conversation) {
        JSONObject json = server.conversation(conversation.getInfo().id);
        if (json != null) {
            fill(conversation, json);
        }
    }

    private void fill(Conversation conversation, JSONObject json) {
        WwConversation.Conversation info = conversation.getInfo();
        info.id = json.optLong("id");
        // an app's conversation is known by the app's number
        info.remoteId = json.optLong("remoteId", json.optLong("id"));
        info.isInactive = json.optBoolean("inactive");
        if (json.has("fwId")) {
            if (info.extras == null) {
                info.extras = new WwConversation.Extras();
            }
            info.extras.fwId = json.optLong("fwId");
        }
        if (json.has("admins") || json.has("notice") || json.has("collected")) {
            if (info.extras == null) {
                info.extras = new WwConversation.Extras();
            }
            long[] admins = getStoredVids(info.id, "admins");
            info.extras.admins = new WwConversation.Extras.ConvRoomAdmin[admins.length];
            for (int i = 0; i < admins.length; i++) {
                info.extras.admins[i] = new WwConversation.Extras.ConvRoomAdmin();
                info.extras.admins[i].vid = admins[i];
            }
            info.extras.isCollected = json.optBoolean("collected");
            info.extras.notice = null;
            if (json.optString("notice").length() > 0) {
                info.extras.notice = new WwConversation.Extras.ConvNotice();
                try {
                    info.extras.notice.content = WwRichmessage.RichMessage.parseFrom(Base64.getDecoder().decode(json.optString("notice")));
                } catch (InvalidProtocolBufferNanoException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        int type = json.optInt("type");
        JSONObject last = server.lastMessage(info.id);
        JSONArray members = json.optJSONArray("members");
        long[] vids = new long[members == null ? 0 : members.length()];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = members.optLong(i);
        }
        conversation.update(type, json.optString("name"), json.optLong("ownerVid"), vids,
                last == null ? null : messageInfo(last, type), server.unreadCount(info.id, getSelfVid()));
    }

    private static Message[] messages(List<JSONObject> jsons, int convType) {
        Message[] result = new Message[jsons.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Message.NewMessage();
            result[i].setInfo(messageInfo(jsons.get(i), convType));
        }
        return result;
    }

    /** A stored message as its protocol info; text written in the data becomes a one-part rich text. */
    private static WwMessage.Message messageInfo(JSONObject json, int convType) {
        WwMessage.Message info = new WwMessage.Message();
        info.id = json.optLong("id");
        info.remoteId = json.optLong("id");
        // the message names its conversation by the conversation's remote id (an app's number for an app's conversation)
        JSONObject conversation = MessageServer.get().conversation(json.optLong("conversationId"));
        info.conversationId = conversation == null ? json.optLong("conversationId")
                : conversation.optLong("remoteId", json.optLong("conversationId"));
        info.sender = json.optLong("senderVid");
        info.convType = convType;
        info.sendTime = (int) json.optLong("sendTime");
        info.contentType = json.optInt("contentType");
        info.flag = json.optInt("flag");
        if (json.has("content")) {
            info.content = Base64.getDecoder().decode(json.optString("content"));
        } else {
            WwRichmessage.TextMessage text = new WwRichmessage.TextMessage();
            text.content = json.optString("text").getBytes(StandardCharsets.UTF_8);
            WwRichmessage.Message part = new WwRichmessage.Message();
            part.contentType = 0;
            part.data = MessageNano.toByteArray(text);
            WwRichmessage.RichMessage rich = new WwRichmessage.RichMessage();
            rich.messages = new WwRichmessage.Message[]{part};
            info.content = MessageNano.toByteArray(rich);
        }
        return info;
    }

    /** Keeps the tool panel tab selected in the conversation, in the conversation and in the server's record of it. */
    public void SetConversationToolPanelTabId(Conversation conversation, long tabId) {
        if (conversation == null || conversation.getInfo() == null) {
            return;
        }
        WwConversation.Conversation info = conversation.getInfo();
        if (info.extras == null) {
            info.extras = new WwConversation.Extras();
        }
        info.extras.rightBannerSelectTabId = tabId;
        JSONObject record = EnterpriseServer.get().find("conversations", "id", info.id);
        if (record != null) {
            try {
                record.put("toolPanelTabId", tabId);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The CDN info of these media ids, each a serialized CDNDataInfoList, from the server's
     * "cdnMedia" section (mediaId, url, fileName, size); unknown ids are left out.
     */
    public void GetCDNInfoByMediaId(String[] mediaIds, ICommonCallback3 callback) {
        List<byte[]> found = new ArrayList<>();
        for (String mediaId : mediaIds) {
            for (JSONObject media : EnterpriseServer.objects(EnterpriseServer.get().list("cdnMedia"))) {
                if (media.optString("mediaId").equals(mediaId)) {
                    WwConversation.CDNDataInfoList item = new WwConversation.CDNDataInfoList();
                    item.info = new WwConversation.CDNDataInfo();
                    item.info.bigurl = media.optString("url").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    item.info.fileName = media.optString("fileName").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    item.info.bigsize = media.optLong("size");
                    found.add(com.google.protobuf.nano.MessageNano.toByteArray(item));
                }
            }
        }
        callback.call(OK, 0L, 0L, "", found.toArray(new byte[0][]));
    }
}
