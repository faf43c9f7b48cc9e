package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's to-do items, as the server keeps them: the open ones, how many are still
 * open, and how many of those the user has not looked at yet.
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

    /** The user's open to-do items, by their reminder time ("remindTime", seconds). */
    public List<WwTodo.TodoRecord> GetToDoList() {
        EnterpriseServer server = EnterpriseServer.get();
        long self = server.data().optLong("selfVid");
        JSONArray todos = server.list("todos");
        List<WwTodo.TodoRecord> records = new ArrayList<>();
        for (int i = 0; i < todos.length(); i++) {
            JSONObject todo = todos.optJSONObject(i);
            if (todo == null || todo.optLong("vid") != self || todo.optBoolean("done")) {
                continue;
            }
            WwTodo.TodoRecord record = new WwTodo.TodoRecord();
            record.content = todo.optString("content").getBytes(StandardCharsets.UTF_8);
            record.remindTimeStamp = todo.optLong("remindTime");
            records.add(record);
        }
        Collections.sort(records, (a, b) -> Long.compare(a.remindTimeStamp, b.remindTimeStamp));
        return records;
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
