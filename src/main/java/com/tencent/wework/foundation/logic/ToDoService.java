package com.tencent.wework.foundation.logic;

import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's to-do items, as the server keeps them: how many are still open, and how
 * many of those the user has not looked at yet.
 */
public class ToDoService {

    private static final ToDoService instance = new ToDoService();

    public static ToDoService getService() {
        return instance;
    }

    public int GetToDoCount() {
        return count(false);
    }

    public int GetToDoNoticeCount() {
        return count(true);
    }

    private static int count(boolean unreadOnly) {
        EnterpriseServer server = EnterpriseServer.get();
        long self = server.data().optLong("selfVid");
        JSONArray todos = server.list("todos");
        int count = 0;
        for (int i = 0; i < todos.length(); i++) {
            JSONObject todo = todos.optJSONObject(i);
            if (todo == null || todo.optLong("vid") != self || todo.optBoolean("done")) {
                continue;
            }
            if (!unreadOnly || !todo.optBoolean("read")) {
                count++;
            }
        }
        return count;
    }
}
