package com.tencent.wework.contact.impl;

import android.util.Pair;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback2;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.standin.ContactServer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConversationItem;

/** The user manager: every request goes to the organisation service for its scene. */
public class UserManager implements IUserManager {

    /** The most users one request may ask for. */
    static final int MAX_USER_COUNT = 500;

    private final Map<Long, Pair<Integer, String>> workConditions = new ConcurrentHashMap<>();

    private static DepartmentService service() {
        return DepartmentService.getDepartmentService();
    }

    @Override
    public void getUserByIdWithScene(long[] userIds, UserSceneType sceneType, IGetUserByIdCallback callback) {
        if (sceneType == null || sceneType.isInvalid()) {
            callback.onResult(1, new User[0]);
        } else if (sceneType.isFromConversation()) {
            com.tencent.wework.foundation.model.Conversation conversation = ConversationService.getService().getConversation(sceneType.getId());
            getUserByIdWithConversation(userIds, conversation == null ? 0 : conversation.getType(), sceneType.getId(), callback);
        } else {
            service().nativeRefreshUserByIdWithScene(userIds, service().GetCachedUserById(userIds),
                    sceneType.getSceneType(), sceneType.getId(), sceneType.getSceneString(), callback);
        }
    }

    @Override
    public void getUserByIdWithScene(long[] userIds, int sceneType, long sceneId, IGetUserByIdCallback callback) {
        getUserByIdWithScene(userIds, new UserSceneType(sceneType, sceneId), callback);
    }

    @Override
    public void getUserByIdWithScene(long userId, int sceneType, long sceneId, final IGetUserCallback callback) {
        getUserByIdWithScene(new long[] {userId}, sceneType, sceneId, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
                callback.onResult(errorCode, users != null && users.length > 0 ? users[0] : null);
            }
        });
    }

    @Override
    public void getUserByIdWithConversation(long[] userIds, int conversationType, long conversationId,
            IGetUserByIdCallback callback) {
        // A single chat is scene 11, a group scene 1 with the group's id.
        int scene = conversationType == ConversationItem.TYPE_GROUP ? 1 : 11;
        service().nativeRefreshUserByIdWithScene(userIds, service().GetCachedUserById(userIds), scene,
                conversationType == ConversationItem.TYPE_GROUP ? conversationId : 0L, "", callback);
    }

    @Override
    public void getUserFieldByField(long userId, int sceneType, int field, final IGetUserByIdCallback2 callback) {
        getUserByIdWithScene(new long[] {userId}, sceneType, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
                callback.onResult(errorCode, errorCode == 0 ? "" : "no such user", users);
            }
        });
    }

    @Override
    public List<Long> toUserIds(User[] users) {
        List<Long> ids = new ArrayList<>();
        for (User user : users == null ? new User[0] : users) {
            if (user != null) {
                ids.add(user.getRemoteId());
            }
        }
        return ids;
    }

    @Override
    public List<Long> toUserIds(Collection<?> users) {
        List<Long> ids = new ArrayList<>();
        for (Object user : users == null ? new ArrayList<>() : users) {
            if (user instanceof User) {
                ids.add(((User) user).getRemoteId());
            }
        }
        return ids;
    }

    @Override
    public boolean checkUserCount(int count) {
        return count > 0 && count <= MAX_USER_COUNT;
    }

    @Override
    public boolean hasWechat(Collection<?> users) {
        for (Object user : users == null ? new ArrayList<>() : users) {
            long id = user instanceof User ? ((User) user).getRemoteId() : user instanceof Long ? (Long) user : 0L;
            if (User.isWeixinXidUser(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Pair<Integer, String> getWorkCondition(User user) {
        if (user == null) {
            return Pair.create(0, "");
        }
        Pair<Integer, String> condition = workConditions.get(user.getRemoteId());
        if (condition == null) {
            JSONObject record = ContactServer.get().user(user.getRemoteId());
            condition = Pair.create(record == null ? 0 : record.optInt("workCondition"),
                    record == null ? "" : record.optString("workConditionDesc"));
            workConditions.put(user.getRemoteId(), condition);
        }
        return condition;
    }

    @Override
    public void clearWorkConditionCache() {
        workConditions.clear();
    }

    @Override
    public void requestOnlineStatus(Collection<User> users) {
        for (User user : users == null ? new ArrayList<User>() : users) {
            if (user != null) {
                workConditions.remove(user.getRemoteId());
            }
        }
    }

    @Override
    public CharSequence getSpecialCorpUserInfoModificationWarning(int field, String customFieldId) {
        return ContactServer.get().corp().optString("userInfoModificationWarning");
    }
}
