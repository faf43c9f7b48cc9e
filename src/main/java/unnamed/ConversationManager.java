package unnamed;

import com.tencent.wework.foundation.callback.ICommonResultCallback;

import android.content.Context;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IConversationListCallback;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.setting.api.ISetting;
import java.util.List;
import java.util.Map;

/**
 * The app's conversations: finds a conversation by its ids, lists them for the conversation list
 * and knows which one is open. One item per conversation, kept as long as the manager lives.
 */
public class ConversationManager {

    private static volatile ConversationManager instance;

    private final Map<Conversation, ConversationItem2> items = new HashMap<>();
    private long currentConversationId;

    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the conversation with the users: the one-to-one conversation with a single user, a new
     * group with several. The callback gets the conversation, or an error with no users.
     */
    public static void createConversation(User[] users, ICommonConversationOperateCallback callback) {
        if (users == null || users.length == 0) {
            callback.onResult(ConversationService.ERROR, null, "");
            return;
        }
        long[] vids = new long[users.length];
        for (int i = 0; i < users.length; i++) {
            vids[i] = users[i].getRemoteId();
        }
        Conversation conversation = service().createConversation(vids);
        getInstance().updateConversationCache(new Conversation[]{conversation});
        callback.onResult(ConversationService.OK, conversation, "");
    }

    /** Takes back the invitation of the users to the group: they are taken out of it, and the conversation kept anew. */
    public static void revokeMembers(Conversation conversation, User[] users,
                                     com.tencent.wework.foundation.callback.IRemoveMembersCallback callback) {
        service().RemoveMembers(conversation, users, (errorCode, changed, errorMessage) -> {
            if (errorCode == ConversationService.OK) {
                getInstance().updateConversationCache(new Conversation[]{changed});
            }
            if (callback != null) {
                callback.onResult(errorCode, changed, errorMessage);
            }
        });
    }

    /** True when the code is an error the caller has to tell the user about. */
    public static boolean checkConversationErrorCode(Context context, int errorCode, String message, boolean showToast) {
        return errorCode != ConversationService.OK;
    }

    public static boolean checkConversationErrorCode(Context context, int errorCode, String message, boolean showToast,
                                                     User[] users) {
        return checkConversationErrorCode(context, errorCode, message, showToast);
    }

    public static boolean checkConversationErrorCode(Context context, int errorCode, String message, boolean showToast,
                                                     Collection<User> users) {
        return checkConversationErrorCode(context, errorCode, message, showToast);
    }

    public static boolean checkConversationErrorCode(Context context, int errorCode, String message, boolean showToast,
                                                     Collection<User> users, Conversation conversation,
                                                     com.tencent.wework.contact.api.IContactItem[] failedItems,
                                                     com.tencent.wework.foundation.model.pb.WwRichmessage.MultiRoomTipsList tipsList) {
        return checkConversationErrorCode(context, errorCode, message, showToast);
    }

    public static boolean checkConversationErrorCode(Context context, int errorCode, String message, boolean showToast,
                                                     User[] users, Conversation conversation) {
        return checkConversationErrorCode(context, errorCode, message, showToast);
    }

    /**
     * Confirms the inviter's add-member notice of the group: the users join it, and the notice's
     * message is marked done (flag 4). The callback gets the result.
     */
    public static void allowAddMembers(Conversation conversation, User inviter, User[] users, Message message,
                                       final ICommonConversationOperateCallback callback) {
        ConversationService.getService().AddMembers(conversation, users, "", null,
                new ConversationService.IConversationAddMemberOperateCallback() {
                    @Override
                    public void onResult(int errorCode, Conversation result, String errorMessage,
                                         com.tencent.wework.foundation.model.pb.WwRichmessage.MultiRoomTipsList tipsList,
                                         User[] failedUsers) {
                        if (errorCode == ConversationService.OK && message != null && message.getInfo() != null) {
                            message.getInfo().flag |= 4;
                        }
                        if (callback != null) {
                            callback.onResult(errorCode, result, errorMessage);
                        }
                    }
                });
    }

    /** The server's time now, in seconds. */
    public static long estimateCurrentServerTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The messages as the server keeps them (with their app info), in the given order; one the
     * server doesn't keep stays as given.
     */
    public static void getMessagesWithAppInfo(List<Message> messages, IGetHistoryMessageCallback callback) {
        Message[] result = new Message[messages.size()];
        for (int i = 0; i < result.length; i++) {
            Message message = messages.get(i);
            WwMessage.Message info = message == null ? null : service().loadMessageInfo(message.getInfo());
            if (info == null) {
                result[i] = message;
            } else {
                result[i] = Message.NewMessage();
                result[i].setInfo(info);
            }
        }
        callback.onResult(ConversationService.OK, result);
    }

    private static ConversationService service() {
        return ConversationService.getService();
    }

    private synchronized ConversationItem2 item(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        ConversationItem2 item = items.get(conversation);
        if (item == null) {
            item = new ConversationItem2(conversation);
            items.put(conversation, item);
        }
        return item;
    }

    /** The conversations for the list: stickied ones first, then the one with the newest message first. */
    public List<ConversationItem2> getConversationList() {
        List<ConversationItem2> result = new ArrayList<>();
        for (Conversation conversation : service().getConversations()) {
            result.add(item(conversation));
        }
        Collections.sort(result, new Comparator<ConversationItem2>() {
            @Override
            public int compare(ConversationItem2 a, ConversationItem2 b) {
                return Long.compare(b.getSortKey(), a.getSortKey());
            }
        });
        return result;
    }

    /** The conversation of this local id, or null. */
    public ConversationItem2 getConversationItem(long localId) {
        return item(service().getConversation(localId));
    }

    public ConversationItem2 getConversationItem(ConversationID id) {
        if (id == null) {
            return null;
        }
        if (id.getConversationLocalId() != 0) {
            return getConversationItem(id.getConversationLocalId());
        }
        return findConversationByRemoteId(id.getConversationRemoteId());
    }

    public ConversationItem2 getConversationById(ConversationID id) {
        return getConversationItem(id);
    }

    public ConversationItem2 getConversation(long localId) {
        return getConversationItem(localId);
    }

    public ConversationItem2 getConversation(ConversationID id) {
        return getConversationItem(id);
    }

    public ConversationItem2 findConversation(long localId) {
        return getConversationItem(localId);
    }

    /** The conversation of this remote id, or null. */
    public ConversationItem2 findConversationByRemoteId(long remoteId) {
        for (Conversation conversation : service().getConversations()) {
            if (conversation.getInfo().remoteId == remoteId) {
                return item(conversation);
            }
        }
        return null;
    }

    /** Keeps items for these conversations (a conversation just created), so look-ups find them. */
    public void updateConversationCache(Conversation[] conversations) {
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                item(conversation);
            }
        }
    }

    /** The item of the conversation, made when it has none yet. */
    public ConversationItem2 getItem(Conversation conversation) {
        return item(conversation);
    }

    /** Forgets the items made so far; the next look-up makes them again. */
    public synchronized void clearCache() {
        items.clear();
    }

    /** The local id of the conversation open now, 0 when none is. */
    public long getCurrentConversationId() {
        return currentConversationId;
    }

    public void setCurrentConversationId(long conversationId) {
        currentConversationId = conversationId;
    }

    /** True when unread messages of the conversation mention the user. */
    public boolean hasUnreadMention(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.getAtMeCount() > 0;
    }

    /**
     * The user of this vid as conversations show their members: the user the app holds, fetched
     * from the server when it holds none; null when nobody has this vid.
     */
    public ConversationEngineDefine.ConversationUser getConversationState(long vid) {
        return asConversationUser(updateUser(vid, null, false));
    }

    private static ConversationEngineDefine.ConversationUser asConversationUser(User user) {
        if (user == null) {
            return null;
        }
        ConversationEngineDefine.ConversationUser conversationUser = new ConversationEngineDefine.ConversationUser();
        conversationUser.setUser(user);
        return conversationUser;
    }

    public ConversationEngineDefine.ConversationUser getConversationStateById(long vid) {
        return getConversationState(vid);
    }

    public ConversationEngineDefine.ConversationUser getConversationUser(long vid) {
        return getConversationState(vid);
    }

    /** The member of this vid in the conversation of this local id. */
    public ConversationEngineDefine.ConversationUser getConversationUser(long vid, long conversationId) {
        return getConversationState(vid);
    }

    /** Fetches these users as met in the conversation of this local id; the callback gets them. */
    public void requestUsers(long[] vids, long conversationId, IGetUserByIdCallback callback) {
        List<Long> ids = new ArrayList<>();
        for (long vid : vids) {
            ids.add(vid);
        }
        updateUsers(ids, new UserSceneType(conversationId), callback);
    }

    /** Takes in these users as the server tells them (for the conversation of this local id). */
    public void updateUsers(User[] users, long conversationId, boolean notify) {
        com.tencent.wework.msg.api.IConversation.get().updateUsers(users, conversationId, notify);
    }

    /**
     * Fetches the users again from the server for the scene they are met in (a conversation or
     * another scene); the callback gets them, error 1 when none is known.
     */
    public void updateUsers(Collection<Long> vids, UserSceneType scene, IGetUserByIdCallback callback) {
        long[] ids = new long[vids == null ? 0 : vids.size()];
        int i = 0;
        for (Long vid : vids == null ? Collections.<Long>emptyList() : vids) {
            ids[i++] = vid == null ? 0L : vid;
        }
        DepartmentService.getDepartmentService().nativeRefreshUserByIdWithScene(ids, new User[0],
                scene == null ? 0 : scene.getSceneType(), scene == null ? 0L : scene.getId(), null,
                callback == null ? (errorCode, users) -> { } : callback);
    }

    /**
     * The user of this vid: the one the app holds, or (when it holds none, or force) fetched for the
     * scene; null when nobody has this vid.
     */
    public User updateUser(long vid, UserSceneType scene, boolean force) {
        User[] users = force ? new User[0] : DepartmentService.getDepartmentService().GetCachedUserById(new long[]{vid});
        if (users.length == 0) {
            final User[][] fetched = {users};
            updateUsers(Collections.singletonList(vid), scene, (errorCode, result) -> fetched[0] = result);
            users = fetched[0];
        }
        return users == null || users.length == 0 ? null : users[0];
    }

    /** As updateUser, as a conversation user; the callback also hears the fetch. */
    public ConversationEngineDefine.ConversationUser fetchUserItemByScene(long vid, UserSceneType scene,
                                                                          IGetUserByIdCallback callback, boolean force) {
        User user = updateUser(vid, scene, force);
        if (callback != null) {
            callback.onResult(user == null ? 1 : 0, user == null ? new User[0] : new User[]{user});
        }
        return asConversationUser(user);
    }

    /** The member of a conversation by their vid. */
    public ConversationEngineDefine.ConversationUser getMemberUser(long vid) {
        return getConversationState(vid);
    }

    /** The other member of the one-to-one conversation of this remote id; null when there is none. */
    public ConversationEngineDefine.ConversationUser getSingleChatUser(long remoteId) {
        ConversationItem2 item = findConversationByRemoteId(remoteId);
        if (item == null) {
            return null;
        }
        long self = service().getSelfVid();
        for (WwConversation.ConvMember member : item.getConversation().getMembers()) {
            if (member.userRemoteId != self) {
                return getConversationState(member.userRemoteId);
            }
        }
        return null;
    }

    public ConversationEngineDefine.ConversationUser getUserInfo(long vid) {
        return getConversationState(vid);
    }

    /** The user of this vid as met in the conversation. */
    public ConversationEngineDefine.ConversationUser getUser(long vid, long conversationId) {
        return getUserInfo(vid, new ConversationID(conversationId), null);
    }

    /** The name of the user of this vid (as the conversation shows its members). */
    public String getUserName(long vid, long conversationId) {
        return service().getUserName(vid);
    }

    public String getUserName(long vid, long conversationId, boolean withRemark) {
        return getUserName(vid, conversationId);
    }

    public String getUserName(long vid, ConversationID conversationId, boolean withRemark) {
        return service().getUserName(vid);
    }

    /** The name of the user of this vid, met in a scene (a conversation type) of this id. */
    public String getUserName(long vid, int sceneType, long sceneId) {
        return service().getUserName(vid);
    }

    public String getUserName(long vid, int sceneType, boolean withRemark) {
        return service().getUserName(vid);
    }

    /** The members but the group robots: how many. */
    public int getGroupMemberCountFilterAppAndRobot(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item == null ? 0 : item.getConversation().getMembersFilterAppAndGroupRobot().length;
    }

    /** A group with a group robot among its members. */
    public boolean isGroupRobotConversation(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.getConversation().getMembersFilterAppAndGroupRobot().length != item.getMemberCount();
    }

    /** The system's notices to the user (no group one can invite to). */
    public boolean isServiceNotification(long localId) {
        return service().isSystemAssistant(localId);
    }

    /** The user may open the conversation: it is known, not dismissed, and the user is in it. */
    public boolean checkCanEnterConversation(android.app.Activity activity, long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && !item.isDismissed() && isSelfExist(localId);
    }

    /** A conversation of the enterprise's RTX users (as the server marks it). */
    public boolean isRtxConversation(long localId) {
        return service().isStoredFlag(localId, "rtx");
    }

    /** A customer-service conversation that a customer opened from a link. */
    public boolean isLinkKfConversation(long localId) {
        return service().isStoredFlag(localId, "linkKf");
    }

    /** A customer-service conversation of the enterprise's WeChat customer service. */
    public boolean isKmesKfConversation(long localId) {
        return service().isStoredFlag(localId, "kmesKf");
    }

    /** The user's file assistant (files sent to oneself). */
    public boolean isFileAssistantConversation(long localId) {
        return service().isStoredFlag(localId, "fileAssistant");
    }

    /** The conversation for the user's feedback to the app's team. */
    public boolean isFeedbackConversation(long localId) {
        return service().isStoredFlag(localId, "feedback");
    }

    /** A conversation kept apart from the others (no calls, no money, no links out). */
    public boolean isIsolatedConversation(long localId) {
        return service().isStoredFlag(localId, "isolated");
    }

    /** A conversation of which the user is the only member left. */
    public boolean isLonelyConversation(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.getMemberCount() <= 1;
    }

    /** A conversation with a VIP (an important customer) in it. */
    public boolean isVipConversation(long localId) {
        return service().isStoredFlag(localId, "vip");
    }

    /** A conversation whose members may only read and speak (no calls, files or cards). */
    public boolean isRestrictedConversation(long localId) {
        return service().isStoredFlag(localId, "restricted");
    }

    /** A conversation with members of another enterprise in it. */
    public boolean isCrossCorpConversation(long localId) {
        return service().isStoredFlag(localId, "crossCorp");
    }

    /** Whether the other enterprises of the conversation allow calls with them. */
    public boolean isCrossCorpCallAllowed(long localId) {
        return service().isStoredFlag(localId, "crossCorpCall");
    }

    /** Whether the user has already seen the tip on receipts in the conversation. */
    public boolean hasShownReceiptTips(long localId) {
        return service().isStoredFlag(localId, "receiptTipsShown");
    }

    /** Messages of a one-to-one chat or a group can ask for read receipts. */
    public static boolean isReceiptSupported(long localId) {
        ConversationItem2 item = getInstance().getConversationItem(localId);
        return item != null && (item.isSingleChat() || item.isGroup());
    }

    /** The tip on receipts is shown where receipts can be asked for. */
    public static boolean isReceiptTipsEnabled(long localId) {
        return isReceiptSupported(localId);
    }

    /** Whether the enterprise keeps a document of a conversation's summary. */
    public static boolean isDocSummarySupported() {
        return corpConfig().optBoolean("docSummary");
    }

    /** Whether the enterprise lets its groups invite WeChat users. */
    public static boolean isOpenWxRoomInvite() {
        return corpConfig().optBoolean("openWxRoomInvite");
    }

    /** How many members a group with WeChat users may have before an invitation needs confirming. */
    public static int getWechatInterflowGroupInviteThreshold(ConversationID id) {
        return corpConfig().optInt("wechatInterflowGroupInviteThreshold");
    }

    /** How many members an outside group may have before an invitation needs confirming. */
    public static int getExternalGroupInviteMemberLimit() {
        return corpConfig().optInt("externalGroupInviteMemberLimit");
    }

    static org.json.JSONObject corpConfig() {
        org.json.JSONObject corp = com.tencent.wework.standin.EnterpriseServer.get().section("corp");
        org.json.JSONObject config = corp == null ? null : corp.optJSONObject("config");
        return config == null ? new org.json.JSONObject() : config;
    }

    /** Tells the user that the invitation of these contacts waits for the group owner's confirmation. */
    public static void showMemberInviteConfirm(Context context, Conversation conversation, String reason,
                                               com.tencent.wework.contact.api.IContactItem[] items, boolean fromMessage) {
        java.util.List<String> names = new java.util.ArrayList<>();
        final java.util.List<com.tencent.wework.foundation.model.User> users = new java.util.ArrayList<>();
        for (com.tencent.wework.contact.api.IContactItem item : items) {
            names.add(String.valueOf(item.getTitle()));
            users.add(item.getUser());
        }
        // confirmed, the invitation goes to the group with the reason, for the owner to confirm
        new InviteConfirmDialog(context, ResourceUtils.getString(R.string.group_invite_needs_confirm), names, confirmed -> {
            if (confirmed) {
                GroupSettingEngine.getInstance().addMembersMergeWxFriend(users, new java.util.ArrayList<>(), reason, null,
                        (errorCode, conv, errMsg, tipsList, added) -> { });
            }
            return kotlin.Unit.INSTANCE;
        }).show();
    }

    public int getGroupMemberCount(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item == null ? 0 : item.getMemberCount();
    }

    /** True when the signed-in user is a member of the conversation. */
    public boolean isSelfExist(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.isGroupMember();
    }

    /** True when the group is there and the user has not left it. */
    public boolean isGroupNotExited(long localId) {
        return isSelfExist(localId);
    }

    /** Puts the conversation on top of the list (or takes it off); the callback may be null. */
    public void setStickied(long localId, boolean sticky, ICommonResultCallback callback) {
        service().SetConversationSticky(localId, sticky, callback);
    }

    /** The sender of the message (server id) in the conversation, as conversations show users; null when unknown. */
    public ConversationEngineDefine.ConversationUser findConversationUser(long localId, long messageServerId) {
        long vid = service().getMessageSenderVid(messageServerId);
        return vid == 0L ? null : getConversationUser(vid, localId);
    }

    /** Takes the user again from the organisation service, where conversations show the user of vid. */
    public void updateConversationUser(User user, long vid) {
        updateUser(vid, null, true);
    }

    public boolean isConversationSticky(long localId) {
        return service().isSticky(localId);
    }

    /** True for a group of every user of the enterprise. */
    public boolean isWholeStaffConversation(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.isGroup() && service().hasEveryEnterpriseUser(item.getConversation());
    }

    public boolean isSingleConversation(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.isSingleChat();
    }

    public boolean isGroupConversation(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.isGroup();
    }

    /** The name of the user of this vid, met in a scene of this id, as known now (no refresh from the server). */
    public String getUserNameWithoutUpdate(long vid, int sceneType, long sceneId, boolean withRemark) {
        return getUserName(vid, sceneType, sceneId);
    }

    /** The nick name the member of vid goes by in the conversation, empty when none is set. */
    public String getConversationNickName(long vid, ConversationID conversationId) {
        return conversationId == null ? "" : service().getNickName(conversationId.getConversationLocalId(), vid);
    }

    /** True when the conversation has a member from outside the enterprise. */
    public boolean isExternal(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item != null && item.isExternal();
    }

    /** True when the user has put the conversation on top of the list. */
    public boolean isConversationPinned(long localId) {
        return isConversationSticky(localId);
    }

    public boolean isChatWatermarkShown(long localId) {
        return service().isWatermarkShown(localId);
    }

    public boolean isSystemAssistantConversation(long localId) {
        return service().isSystemAssistant(localId);
    }

    public static boolean isContinuousReceiptSupported(long localId) {
        return service().isContinuousReceiptSupported(localId);
    }

    /** False when the conversation is a group of every user of the enterprise that the user has left. */
    public static boolean checkWholeStaffConversation(Context context, long localId) {
        return !getInstance().isWholeStaffConversation(localId) || getInstance().isSelfExist(localId);
    }

    /** False, with the tip shown, when the conversation has been dismissed. */
    public static boolean checkConversationAllowed(Context context, long localId, String tip) {
        ConversationItem2 item = getInstance().getConversationItem(localId);
        if (item != null && item.isDismissed()) {
            ToastUtil.showToast(tip);
            return false;
        }
        return true;
    }

    /** False when the other user of a one-to-one conversation has left the enterprise. */
    public static boolean checkMemberSendable(Context context, long localId) {
        ConversationItem2 item = getInstance().getConversationItem(localId);
        if (item == null || !item.isSingleChat()) {
            return true;
        }
        for (long vid : item.getMemberIds()) {
            if (vid != service().getSelfVid() && service().isUserDeleted(vid)) {
                return false;
            }
        }
        return true;
    }

    /** The user of this vid that the app holds, not asking the server; null when it holds none. */
    public ConversationEngineDefine.ConversationUser getCachedSummary(long vid) {
        User[] users = DepartmentService.getDepartmentService().GetCachedUserById(new long[]{vid});
        return users == null || users.length == 0 ? null : asConversationUser(users[0]);
    }

    /** The avatar of the user of this vid that the app holds (the scene is not asked); "" when it holds none. */
    public String getUserPhotoUrlWithoutUpdate(long vid, UserSceneType scene) {
        ConversationEngineDefine.ConversationUser user = getCachedSummary(vid);
        return user == null || user.getUser() == null ? "" : StringUtils.nullToEmpty(user.getUser().getHeadUrl());
    }

    /** The signed-in user's avatar, as the conversation of this remote id shows it. */
    public String getConversationSelfAvatarUrl(long conversationRemoteId, boolean withoutUpdate) {
        long self = service().getSelfVid();
        return withoutUpdate ? getUserPhotoUrlWithoutUpdate(self, null)
                : StringUtils.nullToEmpty(getConversationState(self) == null ? "" : getConversationState(self).getUser().getHeadUrl());
    }

    /** True (with a word to the user) when the group's admins have banned the user from sending. */
    public boolean checkShowMeberBanDialog(Context context, long localId) {
        if (!service().isSelfBanned(localId)) {
            return false;
        }
        DialogHelper.showDialog(context, null, ResourceUtils.getString(R.string.conversation_member_banned), ResourceUtils.getString(R.string.dialog_ok), null);
        return true;
    }

    /** Reads the group of this id again from the server; the callback (if any) hears it. */
    public void refreshRoomInfoById(ConversationID id, IConversationListCallback callback) {
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.type = id.getConversationType();
        key.remoteId = id.getConversationRemoteId();
        LocalJNI.ConversationKeyList keys = new LocalJNI.ConversationKeyList();
        keys.converationKeyList = new LocalJNI.ConversationKey[]{key};
        service().UpdateConversationsFromSvr(keys, (errorCode, conversations) -> {
            if (conversations != null) {
                updateConversationCache(conversations);
            }
            if (callback != null) {
                callback.onResult(errorCode, conversations);
            }
        });
    }

    /** The conversation of this id, taken into the manager's items (its row); null without one. */
    public ConversationItem2 bindConversation(ConversationID id) {
        return getConversationItem(id);
    }

    /** The member of this vid; in a conversation the same user as anywhere else. */
    public ConversationEngineDefine.ConversationUser getContact(long vid) {
        return getConversationUser(vid);
    }

    /** The user of this vid as met in the conversation; the callback hears when a fetch ends. */
    public ConversationEngineDefine.ConversationUser getUserInfo(long vid, ConversationID conversationId, IGetUserByIdCallback callback) {
        if (callback != null) {
            return fetchUserItemByScene(vid, null, callback, false);
        }
        return getConversationState(vid);
    }

    /** The user's name in the conversation, or the text of emptyNameRes when the user has no name. */
    public String getUserName(long vid, long conversationId, boolean withRemark, int emptyNameRes) {
        String name = getUserName(vid, conversationId, withRemark);
        return StringUtils.isEmpty(name) ? ResourceUtils.getString(emptyNameRes) : name;
    }

    /** The photo of the user of this vid; "" when the user is not known. */
    public String getAvatarUrl(long vid, long conversationId, boolean large) {
        ConversationEngineDefine.ConversationUser user = getConversationState(vid);
        return user == null ? "" : StringUtils.emptyIfNull(user.getPhotoUrl());
    }

    /**
     * The tip shown for a message of a content type newer than this version (user messages above
     * type 221, the newest it knows); "" for the others (the caller then uses its generic text).
     */
    public static String getUnsupportTip(int contentType) {
        return contentType > 221 && contentType < 1000 ? ResourceUtils.getString(com.tencent.wework.R.string.message_type_unsupported_tip) : "";
    }

    /** Groups can ask for read receipts by mode (each message says whether it wants them). */
    public static boolean isSupportReceiptMode(int conversationType) {
        return ConversationItem2.isGroup(conversationType);
    }

    /** Whether the enterprise lets a message ask for receipts from its edit bar. */
    public static boolean isSupportReceiptionEntry() {
        return IEnterpriseMgr.get().isSupportMessageEditBarReceipt();
    }

    /** The user of this vid; with refresh, fetched again from the server first. */
    public ConversationEngineDefine.ConversationUser getConversationUser(long vid, boolean refresh) {
        if (refresh) {
            return asConversationUser(updateUser(vid, null, true));
        }
        return getConversationState(vid);
    }

    /** Everyone may be mentioned at once in a group by the user who created it. */
    public static boolean allowAtAll2(ConversationID id) {
        ConversationItem2 item = getInstance().getConversationItem(id);
        return item != null && item.isGroup() && item.isCreatorSelf();
    }

    /** How many members a new group with WeChat users may have: the corp's setting, else 500. */
    public static int getCreateWechatInterflowGroupMemberCountThreshold() {
        int limit = com.tencent.wework.enterprisemgr.api.IEnterpriseMgr.get().getSystemInfo("wwwx_create_room_member_limit");
        return limit > 0 ? limit : 500;
    }

    /** How many members the group (with WeChat users) of this id may have: the corp's setting, else 500. */
    public static int getWechatInterflowGroupMemberCountThreshold(ConversationID id) {
        int limit = com.tencent.wework.enterprisemgr.api.IEnterpriseMgr.get().getSystemInfo("wwwx_room_member_limit");
        return limit > 0 ? limit : 500;
    }

    /** Whether the main list leaves out muted conversations now: while the user rests. */
    public static boolean shouldFilterConversations() {
        return ISetting.get().isInRestMode();
    }

    /** How many conversations hidden from the list have unread messages. */
    public int getHiddenConversationCount() {
        int count = 0;
        for (ConversationItem2 item : getConversationList()) {
            if (item.isHiddenFromList() && item.getUnreadDisplayCount() > 0) {
                count++;
            }
        }
        return count;
    }

    /** Whether the list shows the conversation: one the user still has. */
    public static Boolean isDisplayable(ConversationItem2 item) {
        return item.isValid();
    }
}
