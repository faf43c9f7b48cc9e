/*
 * Stand-in for the enterprise server's message service, which is not rebuilt here. It answers the
 * foundation layer's conversation and message requests from the "conversations" and "messages"
 * sections of the enterprise data (EnterpriseServer), and stores what the app sends there: a sent
 * message gets a new id and the server's time and is its conversation's newest message.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MessageServer {

    public static final String CONVERSATIONS = "conversations";
    public static final String MESSAGES = "messages";

    private static final Comparator<JSONObject> OLDEST_FIRST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            int byTime = Long.compare(a.optLong("sendTime"), b.optLong("sendTime"));
            return byTime != 0 ? byTime : Long.compare(a.optLong("id"), b.optLong("id"));
        }
    };

    private static final MessageServer INSTANCE = new MessageServer(EnterpriseServer.get());

    private final EnterpriseServer server;

    private MessageServer(EnterpriseServer server) {
        this.server = server;
    }

    public static MessageServer get() {
        return INSTANCE;
    }

    /** The conversations the user of vid is a member of, the one with the newest message first. */
    public List<JSONObject> conversations(long vid) {
        synchronized (server) {
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject conversation : objects(server.list(CONVERSATIONS))) {
                if (isMember(conversation, vid)) {
                    result.add(conversation);
                }
            }
            Collections.sort(result, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(lastTime(b), lastTime(a));
                }
            });
            return result;
        }
    }

    public JSONObject conversation(long id) {
        return server.find(CONVERSATIONS, "id", id);
    }

    /** The conversation's messages, oldest first. */
    public List<JSONObject> messages(long conversationId) {
        synchronized (server) {
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject message : objects(server.list(MESSAGES))) {
                if (message.optLong("conversationId") == conversationId) {
                    result.add(message);
                }
            }
            Collections.sort(result, OLDEST_FIRST);
            return result;
        }
    }

    public JSONObject message(long id) {
        return server.find(MESSAGES, "id", id);
    }

    /** The name of the enterprise's user of this vid, empty when there is none. */
    public String userName(long vid) {
        JSONObject user = server.find("users", "vid", vid);
        return user == null ? "" : user.optString("name");
    }

    /** Whether the server knows no user of this vid (a user who has left, or none at all). */
    public boolean isUserGone(long vid) {
        JSONObject user = server.find("users", "vid", vid);
        return user == null || user.optBoolean("deleted");
    }

    /** Whether the vid is a user of the enterprise itself (not a contact from another company). */
    public boolean isEnterpriseUser(long vid) {
        JSONObject user = server.find("users", "vid", vid);
        if (user == null) {
            return false;
        }
        // an app speaking through the conversation API is none of the enterprise's users
        long corpId = server.data().optJSONObject("corp").optLong("corpId");
        return !user.optBoolean("conversationApi") && (!user.has("corpId") || user.optLong("corpId") == corpId);
    }

    /** The vids of the enterprise's own users. */
    public List<Long> enterpriseUsers() {
        List<Long> vids = new ArrayList<>();
        for (JSONObject user : objects(server.list("users"))) {
            if (isEnterpriseUser(user.optLong("vid"))) {
                vids.add(user.optLong("vid"));
            }
        }
        return vids;
    }

    /** The conversation's newest message, or null when it has none. */
    public JSONObject lastMessage(long conversationId) {
        List<JSONObject> messages = messages(conversationId);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Stores a message the app sends: the server gives it a new id and its time. Returns the
     * stored message, or null when the conversation does not exist or the sender is not in it.
     */
    public JSONObject send(long conversationId, long senderVid, int contentType, String content, int flag) {
        synchronized (server) {
            JSONObject conversation = conversation(conversationId);
            if (conversation == null || !isMember(conversation, senderVid)) {
                return null;
            }
            long sendTime = Math.max(System.currentTimeMillis() / 1000, lastTime(conversation));
            try {
                JSONObject message = new JSONObject();
                message.put("id", server.nextId());
                message.put("conversationId", conversationId);
                message.put("senderVid", senderVid);
                message.put("sendTime", sendTime);
                message.put("contentType", contentType);
                message.put("content", content);
                message.put("flag", flag);
                server.list(MESSAGES).put(message);
                return message;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Puts a plain text into the conversation for the user alone (a tip the app shows; it is sent to
     * no one): stored as the user's message, marked local. Null when there is no such conversation.
     */
    public JSONObject addLocalText(long conversationId, long selfVid, String text) {
        JSONObject message = send(conversationId, selfVid, 0, null, 0);
        if (message != null) {
            message.remove("content");
            put(message, "text", text);
            put(message, "local", true);
        }
        return message;
    }

    /** Marks the conversation's messages up to now as read by the user. */
    public void markRead(long conversationId) {
        synchronized (server) {
            JSONObject conversation = conversation(conversationId);
            JSONObject last = lastMessage(conversationId);
            if (conversation != null && last != null) {
                try {
                    conversation.put("readMessageId", last.optLong("id"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The one-to-one conversation of the two users, made when they have none; with more users, a
     * new group of them that the first one owns.
     */
    public JSONObject createConversation(long[] members) {
        synchronized (server) {
            if (members.length == 2) {
                for (JSONObject conversation : objects(server.list(CONVERSATIONS))) {
                    if (conversation.optInt("type") == 0 && isMember(conversation, members[0])
                            && isMember(conversation, members[1])) {
                        return conversation;
                    }
                }
            }
            try {
                JSONObject conversation = new JSONObject();
                conversation.put("id", server.nextId());
                conversation.put("type", members.length == 2 ? 0 : 1);
                conversation.put("name", "");
                JSONArray vids = new JSONArray();
                for (long vid : members) {
                    vids.put(vid);
                }
                conversation.put("members", vids);
                if (members.length > 2) {
                    conversation.put("ownerVid", members[0]);
                }
                server.list(CONVERSATIONS).put(conversation);
                return conversation;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Records that the user has received the message. */
    public void ack(long messageId) {
        put(message(messageId), "acked", true);
    }

    /** The sender takes the message back: it stays, marked revoked. False when it is no message of this sender. */
    public boolean revoke(long messageId, long senderVid) {
        JSONObject message = message(messageId);
        if (message == null || message.optLong("senderVid") != senderVid) {
            return false;
        }
        put(message, "revoked", true);
        return true;
    }

    /** Removes the message from the conversation. */
    public void delete(long conversationId, long messageId) {
        synchronized (server) {
            JSONArray messages = server.list(MESSAGES);
            for (int i = messages.length() - 1; i >= 0; i--) {
                JSONObject message = messages.optJSONObject(i);
                if (message != null && message.optLong("id") == messageId
                        && message.optLong("conversationId") == conversationId) {
                    messages.remove(i);
                }
            }
        }
    }

    /** Sets a reminder on the message: at time (ms), with the tip. False when there is no such message. */
    public boolean addAlert(long messageId, long time, String tip) {
        JSONObject message = message(messageId);
        put(message, "alertTime", time);
        put(message, "alertTip", tip == null ? "" : tip);
        return message != null;
    }

    /** Takes the reminder off the message. False when there is no such message. */
    public boolean cancelAlert(long messageId) {
        JSONObject message = message(messageId);
        synchronized (server) {
            if (message != null) {
                message.remove("alertTime");
                message.remove("alertTip");
            }
        }
        return message != null;
    }

    /** Marks the message handled by the user (a voice message listened to, ...). */
    public void markHandled(long messageId) {
        put(message(messageId), "handled", true);
    }

    /** Messages of the conversation after the last one the user read, not counting the user's own. */
    public int unreadCount(long conversationId, long selfVid) {
        return unreadMessages(conversationId, selfVid).size();
    }

    /** The conversation's messages after the last one the user read, not the user's own, oldest first. */
    public List<JSONObject> unreadMessages(long conversationId, long selfVid) {
        JSONObject conversation = conversation(conversationId);
        long readId = conversation == null ? 0 : conversation.optLong("readMessageId");
        boolean afterRead = readId == 0;
        List<JSONObject> unread = new ArrayList<>();
        for (JSONObject message : messages(conversationId)) {
            if (afterRead && message.optLong("senderVid") != selfVid) {
                unread.add(message);
            }
            if (message.optLong("id") == readId) {
                afterRead = true;
            }
        }
        return unread;
    }

    private void put(JSONObject object, String key, Object value) {
        synchronized (server) {
            if (object != null) {
                try {
                    object.put(key, value);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private long lastTime(JSONObject conversation) {
        JSONObject last = lastMessage(conversation.optLong("id"));
        return last == null ? 0 : last.optLong("sendTime");
    }

    /** Whether the user of vid is a member of the conversation. */
    public static boolean isMember(JSONObject conversation, long vid) {
        JSONArray members = conversation.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (members.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> objects(JSONArray array) {
        return EnterpriseServer.objects(array);
    }
}
