package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetCustomerConversationCallback;
import com.tencent.wework.foundation.callback.IGetCustomerMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CustomerModel;
import com.tencent.wework.foundation.observer.ICustomerMessageServiceObserver;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Customer conversations of the enterprise's inner customer-service accounts (fw ids), kept by
 * the server in its "innerCustomerService" section: the accounts, who leads and who staffs each,
 * where their customers come from. A customer conversation carries its account's fwId.
 */
public class CustomerMessageService {

    static final String SECTION = "innerCustomerService";

    private final List<ICustomerMessageServiceObserver> observers = new ArrayList<>();

    public synchronized void AddObserver(ICustomerMessageServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void RemoveObserver(ICustomerMessageServiceObserver observer) {
        observers.remove(observer);
    }

    /** Whether any conversation with customers carries the fwId of this conversation. */
    public boolean HasCustomerConversationList(Conversation conversation) {
        return !customerConversations(conversation).isEmpty();
    }

    /** The conversations with customers that carry the fwId of this conversation. */
    public void GetCustomerConversationList(Conversation conversation, IGetCustomerConversationCallback callback) {
        List<Conversation> found = customerConversations(conversation);
        callback.onResult(0, found.toArray(new Conversation[0]));
    }

    /** The enterprise's inner customer-service accounts. */
    public User[] GetInnerCustomerList(boolean fromServer) {
        List<User> users = new ArrayList<>();
        for (JSONObject account : accounts()) {
            users.add(user(account));
        }
        return users.toArray(new User[0]);
    }

    /** The accounts that the signed-in user serves as. */
    public User[] GetMyInnerCustomerIdentityList(boolean fromServer) {
        List<User> users = new ArrayList<>();
        for (JSONObject account : accounts()) {
            if (has(account.optJSONArray("staffVids"), AccountServer.sessionVid())) {
                users.add(user(account));
            }
        }
        return users.toArray(new User[0]);
    }

    /** The accounts that the signed-in user leads, each a serialized FwIdInfo. */
    public byte[][] GetMyInnerCustomerServiceLeaderIdentityList(boolean fromServer) {
        List<byte[]> infos = new ArrayList<>();
        for (JSONObject account : accounts()) {
            if (has(account.optJSONArray("leaderVids"), AccountServer.sessionVid())) {
                infos.add(MessageNano.toByteArray(fwIdInfo(account)));
            }
        }
        return infos.toArray(new byte[0][]);
    }

    /** The account's serialized FwIdInfo; empty for an unknown fwId. */
    public byte[] GetInnerCustomerInfoById(long fwId) {
        JSONObject account = account(fwId);
        return account == null ? new byte[0] : MessageNano.toByteArray(fwIdInfo(account));
    }

    /** Keeps the identity flags the signed-in user takes when serving as the account of user; code 1 when not its staff. */
    public void SetMyInnerCustomerIdentityInfo(int flagIdentity, User user, ICommonResultCallback callback) {
        callback.onResult(putOwn(user, "identityFlags", flagIdentity));
    }

    /** Keeps the avatar the signed-in user shows when serving as the account of user; code 1 when not its staff. */
    public void SetMyInnerCustomerIdentityAvatar(String avatarPath, User user, ICommonResultCallback callback) {
        callback.onResult(putOwn(user, "avatars", avatarPath));
    }

    /** A page of the conversation's messages before last (the newest when null), newest first. */
    public void GetHistoryCustomerMessageOfConversation(Conversation conversation, Message last, IGetCustomerMessageCallback callback) {
        ConversationService.getService().GetHistoryMessage(conversation, last, GetMessageLimit(), true, (errorCode, messages) -> {
            Message[] newestFirst = new Message[messages.length];
            for (int i = 0; i < messages.length; i++) {
                newestFirst[i] = messages[messages.length - 1 - i];
            }
            callback.onResult(errorCode, newestFirst);
        });
    }

    /** How many messages a history page holds. */
    public int GetMessageLimit() {
        return section().optInt("messageLimit", 20);
    }

    /** Where the account's customers come from, as UTF-8. */
    public byte[] GetExterCustomerServiceSource(long fwId) {
        JSONObject account = account(fwId);
        return (account == null ? "" : account.optString("source")).getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject section() {
        return EnterpriseServer.get().section(SECTION);
    }

    private static List<JSONObject> accounts() {
        return EnterpriseServer.objects(section().optJSONArray("accounts"));
    }

    private static JSONObject account(long fwId) {
        for (JSONObject account : accounts()) {
            if (account.optLong("vid") == fwId) {
                return account;
            }
        }
        return null;
    }

    private static boolean has(JSONArray vids, long vid) {
        for (int i = 0; vids != null && i < vids.length(); i++) {
            if (vids.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    private static User user(JSONObject account) {
        JSONObject corp = ContactServer.get().corp();
        try {
            return new User(new JSONObject(account.toString()), corp.optLong("corpId"), corp.optString("name"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static CustomerModel.FwIdInfo fwIdInfo(JSONObject account) {
        CustomerModel.FwIdInfo info = new CustomerModel.FwIdInfo();
        info.isLeader = has(account.optJSONArray("leaderVids"), AccountServer.sessionVid());
        info.profile = new CustomerModel.FwProfile();
        info.profile.name = account.optString("name").getBytes(StandardCharsets.UTF_8);
        info.profile.nickName = account.optString("nickName").getBytes(StandardCharsets.UTF_8);
        info.profile.description = account.optString("description").getBytes(StandardCharsets.UTF_8);
        info.profile.fwPrompt = account.optString("fwPrompt").getBytes(StandardCharsets.UTF_8);
        return info;
    }

    /** Stores value under the signed-in user in the account's map field; 0, or 1 when not its staff. */
    private static int putOwn(User user, String field, Object value) {
        JSONObject account = user == null ? null : account(user.getRemoteId());
        long self = AccountServer.sessionVid();
        if (account == null || !has(account.optJSONArray("staffVids"), self)) {
            return 1;
        }
        synchronized (EnterpriseServer.get()) {
            try {
                JSONObject own = account.optJSONObject(field);
                if (own == null) {
                    own = new JSONObject();
                    account.put(field, own);
                }
                own.put(String.valueOf(self), value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return 0;
    }

    private static List<Conversation> customerConversations(Conversation conversation) {
        List<Conversation> found = new ArrayList<>();
        long fwId = conversation == null || conversation.getConvExtra() == null ? 0 : conversation.getConvExtra().fwId;
        if (fwId == 0) {
            return found;
        }
        for (Conversation item : ConversationService.getService().getConversations()) {
            if (item != conversation && item.getConvExtra() != null && item.getConvExtra().fwId == fwId) {
                found.add(item);
            }
        }
        return found;
    }
}
