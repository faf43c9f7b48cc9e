package com.tencent.wework.msg.api;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICreateConversationCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.pushsdk.api.IPushSdk;

import java.util.Collection;

import unnamed.ConversationCreateCallback;
import unnamed.ConversationEngineDefine;
import unnamed.ConversationItem;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.Pair2;

/** IConversation over the app's ConversationManager and the foundation's ConversationService. */
public class ConversationApi implements IConversation {

    /** The id of message notifications; each one's key is its tag. */
    private static final int MESSAGE_NOTIFICATION_ID = 1;

    private volatile boolean initializing;

    /** The important contacts' unread count taken for the badge. */
    private volatile int tempImportantMsgUnreadCount;

    private final Pair2<Boolean, Boolean> syncState = new Pair2<>(false, false);

    @Override
    public void init() {
        initializing = true;
        ConversationManager.getInstance().getConversationList();
        initializing = false;
    }

    @Override
    public boolean isConversationInitializing() {
        return initializing;
    }

    @Override
    public void clearCache() {
        ConversationManager.getInstance().clearCache();
    }

    @Override
    public ConversationService getConversationService() {
        return ConversationService.getService();
    }

    @Override
    public void updateConversationCache(Conversation[] conversations) {
        ConversationManager.getInstance().updateConversationCache(conversations);
    }

    @Override
    public ConversationItem2 getConversationItem(long localId) {
        return ConversationManager.getInstance().getConversationItem(localId);
    }

    @Override
    public ConversationItem2 getConversationItem(ConversationID id) {
        return ConversationManager.getInstance().getConversationItem(id);
    }

    @Override
    public boolean checkOtherMemberDeleted(long localId, unnamed.MemberDeletedCallback callback) {
        java.util.Set<ConversationItem2.ConversationMember> members = getConversationMemberList(localId);
        long self = com.tencent.wework.login.api.IAccount.get().getVid();
        for (ConversationItem2.ConversationMember member : members == null ? java.util.Collections.<ConversationItem2.ConversationMember>emptySet() : members) {
            if (member.getUserId() == self) {
                continue;
            }
            ConversationEngineDefine.ConversationUser state = ConversationManager.getInstance().getConversationState(member.getUserId());
            User user = state == null ? null : state.getUser();
            if (user == null || !user.isUserActivated()) {
                boolean ofCompany = user != null && !unnamed.AccountCacheHelper.isExternal(user.getCorpId());
                callback.onCheck(state != null ? state : ConversationEngineDefine.ConversationUser.fromUserId(member.getUserId()), ofCompany);
                return true;
            }
        }
        return false;
    }

    @Override
    public java.util.Set<ConversationItem2.ConversationMember> getConversationMemberList(long localId) {
        ConversationItem2 item = getConversationItem(localId);
        return item == null ? null : item.getMemberSet();
    }

    @Override
    public ConversationItem2 getConversationItemByRemoteId(long remoteId) {
        return ConversationManager.getInstance().findConversationByRemoteId(remoteId);
    }

    @Override
    public void createConversation(User[] users, ICommonConversationOperateCallback callback) {
        ConversationManager.createConversation(users, callback);
    }

    @Override
    public void createConversation(User[] users, ConversationCreateCallback callback) {
        ConversationManager.createConversation(users, (err, conversation, message) ->
                callback.onConversationCreated(err, ConversationItem.getConvsationId(conversation)));
    }

    @Override
    public void fetchConversationByKey(ConversationID id, ICreateConversationCallback callback) {
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(id);
        if (item == null) {
            callback.onResult(ConversationService.ERROR, null);
        } else {
            callback.onResult(ConversationService.OK, item.getConversation());
        }
    }

    @Override
    public long getRemoteId(ConversationItem item) {
        return item == null ? 0 : item.getRemoteId();
    }

    @Override
    public boolean isGroup(ConversationItem item) {
        return item != null && item.isGroupChat();
    }

    @Override
    public boolean isSingle(ConversationItem item) {
        return item != null && item.isSingleChat();
    }

    @Override
    public int getMemberCount(Conversation conversation) {
        return ConversationItem.getMemberCount(conversation);
    }

    @Override
    public String composeSenderName(long vid, int sceneType) {
        return ConversationManager.getInstance().getUserName(vid, sceneType, false);
    }

    @Override
    public String getConversationNickName(long vid, ConversationID conversationId) {
        return ConversationManager.getInstance().getConversationNickName(vid, conversationId);
    }

    @Override
    public boolean isUserDeleted(long vid) {
        return ConversationService.getService().isUserDeleted(vid);
    }

    @Override
    public int getUnreadMsgCount() {
        int count = 0;
        for (ConversationItem2 item : ConversationManager.getInstance().getConversationList()) {
            count += item.getUnreadCount();
        }
        return count;
    }

    @Override
    public int getImportantContactMsgUnreadCount() {
        int count = 0;
        for (ConversationItem2 item : ConversationManager.getInstance().getConversationList()) {
            if (item.isMarked()) {
                count += item.getUnreadCount();
            }
        }
        return count;
    }

    @Override
    public void setTempImportantMsgUnreadCount(boolean refresh) {
        tempImportantMsgUnreadCount = refresh ? getImportantContactMsgUnreadCount() : 0;
    }

    @Override
    public int getTempImportantMsgUnreadCount() {
        return tempImportantMsgUnreadCount;
    }

    @Override
    public long estimateCurrentServerTime() {
        return ConversationManager.estimateCurrentServerTime();
    }

    @Override
    public ConversationEngineDefine.ConversationUser getUser(long vid) {
        return ConversationManager.getInstance().getConversationUser(vid);
    }

    @Override
    public ConversationEngineDefine.ConversationUser getUser(long vid, long corpId) {
        return getUser(vid);
    }

    @Override
    public ConversationEngineDefine.ConversationUser getUser(long vid, UserSceneType sceneType, IGetUserByIdCallback callback, boolean fromServer) {
        ConversationEngineDefine.ConversationUser user = getUser(vid);
        if (user == null || fromServer) {
            updateUsers(java.util.Collections.singletonList(vid), sceneType, callback);
        }
        return user;
    }

    @Override
    public void updateUsers(User[] users, long conversationId, boolean notify) {
        if (users == null || users.length == 0) {
            return;
        }
        long[] vids = new long[users.length];
        for (int i = 0; i < users.length; i++) {
            vids[i] = users[i] == null ? 0L : users[i].getRemoteId();
        }
        // Conversations read their users from the organisation service's cache, which a fetch fills.
        DepartmentService.getDepartmentService().nativeRefreshUserByIdWithScene(vids, users, 0, conversationId, null, null);
    }

    @Override
    public boolean isSelf(User user) {
        return user != null && user.getRemoteId() == com.tencent.wework.login.api.IAccount.get().getVid();
    }

    @Override
    public void updateUserCache(User user, long updateFlag) {
        if (user != null && updateFlag != 0L) {
            updateUsers(new User[] {user}, 0L, true);
        }
    }

    @Override
    public void updateUsers(Collection<Long> vids, UserSceneType sceneType, IGetUserByIdCallback callback) {
        long[] ids = new long[vids == null ? 0 : vids.size()];
        int i = 0;
        for (Long vid : vids == null ? java.util.Collections.<Long>emptyList() : vids) {
            ids[i++] = vid;
        }
        IUserManager.get().getUserByIdWithScene(ids, sceneType, callback);
    }

    @Override
    public boolean isSameCorp(User user) {
        return ConversationEngineDefine.ConversationUser.isSameCorp(user);
    }

    @Override
    public void showMessageNotifation(Intent intent, String title, String ticker, String content, Bitmap largeIcon,
                                      long when, int smallIcon, long key, boolean silent, boolean ongoing) {
        // The app's notifications all carry its own small icon (the push component's builder sets it).
        IPushSdk.get().createWwNotification()
                .setIntent(intent)
                .setTitle(title)
                .setTicker(ticker)
                .setContentText(content)
                .setLargeIcon(largeIcon)
                .setWhen(when)
                .setSoundOn(!silent)
                .setVibrateOn(!silent)
                .setAutoCancel(!ongoing)
                .notifyWithTag(String.valueOf(key), MESSAGE_NOTIFICATION_ID);
    }

    @Override
    public Pair2<Boolean, Boolean> getSyncState() {
        return syncState;
    }

    @Override
    public ConversationEngineDefine.ConversationUser getTemp(User user) {
        return ConversationEngineDefine.ConversationUser.fromUser(user);
    }

    @Override
    public User getUserWithoutUpate(long vid) {
        User[] users = DepartmentService.getDepartmentService().GetCachedUserById(new long[] {vid});
        return users != null && users.length > 0 ? users[0] : null;
    }

    @Override
    public void forceUpdateUsers(long[] vids, UserSceneType sceneType, IGetUserByIdCallback callback) {
        IUserManager.get().getUserByIdWithScene(vids, sceneType, callback);
    }

    /** Nothing opens while the app has no conversation yet. */
    @Override
    public void startOpenApiConversation(android.app.Activity activity, long openId, int requestCode) {
        ConversationItem2 item = getConversationItemByRemoteId(openId);
        if (item != null) {
            com.tencent.wework.msg.controller.MessageListActivity.start(activity, ConversationItem.getConvsationId(item.getConversation()),
                    0L, null, false, false, false, false, requestCode, null);
        }
    }

    @Override
    public unnamed.ConversationCleanItem createSettingStorageCleanConversationItem(Conversation conversation) {
        return new unnamed.ConversationCleanItem(conversation);
    }

    @Override
    public unnamed.ConversationCleanItem createMailSettingStorageCleanConversationItem() {
        return new unnamed.ConversationCleanItem(unnamed.ConversationCleanItem.KIND_MAIL,
                unnamed.ResourceUtils.getString(unnamed.R.string.storage_clean_mail));
    }

    @Override
    public unnamed.ConversationCleanItem createFavSettingStorageCleanConversationItem() {
        return new unnamed.ConversationCleanItem(unnamed.ConversationCleanItem.KIND_FAVORITE,
                unnamed.ResourceUtils.getString(unnamed.R.string.storage_clean_favorites));
    }

    @Override
    public unnamed.ConversationCleanItem createCloudDiskSettingStorageCleanConversationItem() {
        return new unnamed.ConversationCleanItem(unnamed.ConversationCleanItem.KIND_CLOUD_DISK,
                unnamed.ResourceUtils.getString(unnamed.R.string.storage_clean_disk));
    }
}
