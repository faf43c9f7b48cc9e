package com.tencent.wework.msg.api;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICreateConversationCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;

import java.util.Collection;

import unnamed.ConversationCreateCallback;
import unnamed.ConversationEngineDefine;
import unnamed.ConversationItem;
import unnamed.ConversationItem2;
import unnamed.Pair2;

/** The conversations component: finds conversations and counts what is unread in them. */
public interface IConversation {

    /**
     * Whether the error of a conversation request is one (true), with the toast shown when args[0]
     * is true; args[1] are the users of the request.
     */
    default boolean checkConversationErrorCode(android.content.Context context, int errorCode, String errMsg, Object[] args) {
        return unnamed.ConversationManager.checkConversationErrorCode(context, errorCode, errMsg, (Boolean) args[0], (User[]) args[1]);
    }

    static IConversation get() {
        return MK.service(IConversation.class);
    }

    /** Starts the component for the signed-in user. */
    void init();

    boolean isConversationInitializing();

    /** Forgets the conversation items made so far. */
    void clearCache();

    ConversationService getConversationService();

    /** Keeps items for these conversations, so that look-ups by id find them. */
    void updateConversationCache(Conversation[] conversations);

    ConversationItem2 getConversationItem(long localId);

    ConversationItem2 getConversationItem(ConversationID id);

    ConversationItem2 getConversationItemByRemoteId(long remoteId);

    /** The members of the conversation of the local id; null when there is no such conversation. */
    java.util.Set<ConversationItem2.ConversationMember> getConversationMemberList(long localId);

    /**
     * A member of the conversation other than the user has been deleted (no longer a user, or
     * deactivated): the callback hears the member and whether it is of a company, and true comes
     * back. False when no member is deleted or there is no such conversation.
     */
    boolean checkOtherMemberDeleted(long localId, unnamed.MemberDeletedCallback callback);

    /** Opens the one-to-one conversation with a single user, or a new group with several. */
    void createConversation(User[] users, ICommonConversationOperateCallback callback);

    /** The same, telling the callback the conversation's local id. */
    void createConversation(User[] users, ConversationCreateCallback callback);

    /** Looks the conversation of the id up; the callback gets it, or an error when there is none. */
    void fetchConversationByKey(ConversationID id, ICreateConversationCallback callback);

    long getRemoteId(ConversationItem item);

    boolean isGroup(ConversationItem item);

    boolean isSingle(ConversationItem item);

    int getMemberCount(Conversation conversation);

    /** The name a message's sender is shown with, in a scene (conversation type). */
    String composeSenderName(long vid, int sceneType);

    /** The nickname the user of vid has in the conversation; empty when none or no conversation. */
    String getConversationNickName(long vid, ConversationID conversationId);

    /** True when the user of vid has left the enterprise. */
    boolean isUserDeleted(long vid);

    /** Unread messages in all the user's conversations. */
    int getUnreadMsgCount();

    /** Unread messages in the conversations marked important (the important contacts). */
    int getImportantContactMsgUnreadCount();

    /** With true, takes the important contacts' unread count now as the count for the badge; with false, clears it. */
    void setTempImportantMsgUnreadCount(boolean refresh);

    /** The important contacts' unread count taken last by setTempImportantMsgUnreadCount. */
    int getTempImportantMsgUnreadCount();

    /** The server's time now, in seconds. */
    long estimateCurrentServerTime();

    /** The user of this vid as conversations show them (fetched when not held yet); null when nobody has it. */
    ConversationEngineDefine.ConversationUser getUser(long vid);

    /** The user of this vid, of the enterprise of corpId, as conversations show them; null when nobody has it. */
    ConversationEngineDefine.ConversationUser getUser(long vid, long corpId);

    /**
     * The user of this vid met in the scene; when conversations don't hold it yet, or fromServer
     * asks so, it is fetched for the scene and the callback (may be null) gets it.
     */
    ConversationEngineDefine.ConversationUser getUser(long vid, UserSceneType sceneType, IGetUserByIdCallback callback, boolean fromServer);

    /**
     * Takes these users, fetched elsewhere, as the ones conversations show, fetching them again
     * so that the organisation service holds them (for a conversation, 0 for all).
     */
    void updateUsers(User[] users, long conversationId, boolean notify);

    /** Whether the user is the signed-in user. */
    boolean isSelf(User user);

    /** Refreshes the user where conversations show it, when updateFlag says something changed. */
    void updateUserCache(User user, long updateFlag);

    /** Fetches the users of these vids for the scene, so that conversations show them; the callback gets them. */
    void updateUsers(Collection<Long> vids, UserSceneType sceneType, IGetUserByIdCallback callback);

    /** Whether the user is of the corp signed in. */
    boolean isSameCorp(User user);

    /**
     * Shows a notification that opens the intent: the title, the ticker and the text, the large
     * and small icons, the time, and a key that tells notifications apart (a new one of the same
     * key replaces the old); silent ones make no sound and don't vibrate, ongoing ones stay when
     * tapped.
     */
    void showMessageNotifation(Intent intent, String title, String ticker, String content, Bitmap largeIcon,
                               long when, int smallIcon, long key, boolean silent, boolean ongoing);

    /** A calendar reminder's notification: shown like a message's, and gone once tapped. */
    default void showCalendarNotifation(Intent intent, String title, String ticker, String content, Bitmap largeIcon,
                                        long when, int smallIcon, long key, boolean silent) {
        showMessageNotifation(intent, title, ticker, content, largeIcon, when, smallIcon, key, silent, false);
    }

    /**
     * The sync state of the conversations: first is true while the app is in the foreground, so
     * that conversations are kept in sync; second is true while a sync is running.
     */
    Pair2<Boolean, Boolean> getSyncState();

    /**
     * The user as conversations show it, in one shared object that the next call refills (so a
     * caller reads it at once and keeps nothing of it).
     */
    ConversationEngineDefine.ConversationUser getTemp(User user);

    /** The user of this vid as held here already, without asking the server; null when not held. */
    User getUserWithoutUpate(long vid);

    /** Fetches the users of these vids from the server for the scene, whatever is held; the callback gets them. */
    void forceUpdateUsers(long[] vids, UserSceneType sceneType, IGetUserByIdCallback callback);

    /** Opens the conversation of an app (its open id, the remote id of its app conversation). */
    void startOpenApiConversation(android.app.Activity activity, long openId, int requestCode);

    /** The storage clean's row of the conversation's cached files. */
    unnamed.ConversationCleanItem createSettingStorageCleanConversationItem(Conversation conversation);

    /** The storage clean's row of the downloaded mail attachments. */
    unnamed.ConversationCleanItem createMailSettingStorageCleanConversationItem();

    /** The storage clean's row of the favourites' cached files. */
    unnamed.ConversationCleanItem createFavSettingStorageCleanConversationItem();

    /** The storage clean's row of the downloaded disk files. */
    unnamed.ConversationCleanItem createCloudDiskSettingStorageCleanConversationItem();

    /** Whether the user's general number (with the user's extension) may be shown. */
    default boolean isGeneralNumberVisible(User user) {
        return ConversationEngineDefine.ConversationUser.isGeneralNumberVisible(user);
    }

    /** The user's general number and extension, "number,extension"; "" when either is missing. */
    default String getGeneralNumber(User user) {
        return ConversationEngineDefine.ConversationUser.getGeneralNumber(user);
    }
}
