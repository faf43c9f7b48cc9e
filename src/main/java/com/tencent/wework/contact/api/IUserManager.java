package com.tencent.wework.contact.api;

import android.util.Pair;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback2;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;

import java.util.Collection;
import java.util.List;

/** Users of the directory, fetched from the server for a scene or a conversation. */
public interface IUserManager {

    static IUserManager get() {
        return MK.service(IUserManager.class);
    }

    void getUserByIdWithScene(long[] userIds, UserSceneType sceneType, IGetUserByIdCallback callback);

    void getUserByIdWithScene(long[] userIds, int sceneType, long sceneId, IGetUserByIdCallback callback);

    void getUserByIdWithScene(long userId, int sceneType, long sceneId, IGetUserCallback callback);

    /** The users met in a conversation: type 0 a single chat, 1 a group, with its id. */
    void getUserByIdWithConversation(long[] userIds, int conversationType, long conversationId,
            IGetUserByIdCallback callback);

    /** Fetches one field of the user (a scene, a field id) from the server. */
    void getUserFieldByField(long userId, int sceneType, int field, IGetUserByIdCallback2 callback);

    List<Long> toUserIds(User[] users);

    List<Long> toUserIds(Collection<?> users);

    /** Whether so many users may be asked for in one request. */
    boolean checkUserCount(int count);

    /** Whether any of the users (ids or users) is a WeChat user. */
    boolean hasWechat(Collection<?> users);

    /** The user's work condition (0 working) and its description. */
    Pair<Integer, String> getWorkCondition(User user);

    void clearWorkConditionCache();

    void requestOnlineStatus(Collection<User> users);

    /** The warning shown before a special corp's user edits the field; empty for other corps. */
    CharSequence getSpecialCorpUserInfoModificationWarning(int field, String customFieldId);
}
