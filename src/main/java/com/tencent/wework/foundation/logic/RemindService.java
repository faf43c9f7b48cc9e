package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICreateRemindCallback;
import com.tencent.wework.foundation.callback.IDeleteRemindCallback;
import com.tencent.wework.foundation.callback.IGetRemindListCallback;
import com.tencent.wework.foundation.callback.IUpdateRemindCallback;
import com.tencent.wework.foundation.model.Remind;
import com.tencent.wework.foundation.model.pb.WwRemind;
import com.tencent.wework.foundation.observer.IRemindServiceObserver;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's personal reminds, as the server keeps them in the "reminds" section of the
 * enterprise data (remindId, vid, content, remindStamp in epoch seconds, conversationid, convtype,
 * messageid, hasConfirm). Times of the list requests are epoch seconds; an end of 0 or less means
 * no end. A remind changed on this device only (UpdateLocalRemind) is answered in its local form.
 */
public class RemindService {
    /** Error code of a request about a remind the server does not hold. */
    private static final int ERROR_NOT_FOUND = 1;

    private final Map<Long, WwRemind.Remind> localReminds = new HashMap<>();
    private final List<IRemindServiceObserver> observers = new CopyOnWriteArrayList<>();

    /** The observer is told of each remind created, changed or deleted. */
    public void AddObserver(IRemindServiceObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    private static EnterpriseServer server() {
        return EnterpriseServer.get();
    }

    private static long self() {
        return server().data().optLong("selfVid");
    }

    private static JSONObject toJson(WwRemind.Remind info) {
        JSONObject item = new JSONObject();
        try {
            item.put("remindId", info.remindId);
            item.put("vid", self());
            item.put("content", info.content == null ? "" : new String(info.content, StandardCharsets.UTF_8));
            item.put("remindStamp", info.remindStamp);
            item.put("conversationid", info.conversationid);
            item.put("convtype", info.convtype);
            item.put("messageid", info.messageid);
            item.put("hasConfirm", info.hasConfirm);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return item;
    }

    private static WwRemind.Remind fromJson(JSONObject item) {
        WwRemind.Remind info = new WwRemind.Remind();
        info.remindId = item.optLong("remindId");
        info.content = item.optString("content").getBytes(StandardCharsets.UTF_8);
        info.remindStamp = item.optLong("remindStamp");
        info.conversationid = item.optLong("conversationid");
        info.convtype = item.optInt("convtype");
        info.messageid = item.optLong("messageid");
        info.hasConfirm = item.optBoolean("hasConfirm");
        return info;
    }

    private static int indexOf(long remindId) {
        JSONArray reminds = server().list("reminds");
        for (int i = 0; i < reminds.length(); i++) {
            JSONObject item = reminds.optJSONObject(i);
            if (item != null && item.optLong("remindId") == remindId && item.optLong("vid") == self()) {
                return i;
            }
        }
        return -1;
    }

    /** The user's reminds, each in its local form where this device changed it. */
    private List<WwRemind.Remind> mine() {
        List<WwRemind.Remind> result = new ArrayList<>();
        JSONArray reminds = server().list("reminds");
        for (int i = 0; i < reminds.length(); i++) {
            JSONObject item = reminds.optJSONObject(i);
            if (item != null && item.optLong("vid") == self()) {
                WwRemind.Remind local = localReminds.get(item.optLong("remindId"));
                result.add(local != null ? local : fromJson(item));
            }
        }
        return result;
    }

    private static Remind[] page(List<WwRemind.Remind> infos, int count, final boolean descending) {
        Collections.sort(infos, new Comparator<WwRemind.Remind>() {
            @Override
            public int compare(WwRemind.Remind a, WwRemind.Remind b) {
                int order = Long.compare(a.remindStamp, b.remindStamp);
                return descending ? -order : order;
            }
        });
        int size = count > 0 ? Math.min(count, infos.size()) : infos.size();
        Remind[] reminds = new Remind[size];
        for (int i = 0; i < size; i++) {
            reminds[i] = Remind.NewRemind();
            reminds[i].setInfo(infos.get(i));
        }
        return reminds;
    }

    /** Up to count reminds due from timeBegin to timeEnd, earliest first. */
    public void GetRemindList(long timeBegin, long timeEnd, int count, IGetRemindListCallback callback) {
        GetFutureRemindList(timeBegin, timeEnd, count, callback);
    }

    /** Up to count reminds due at timeBegin or later (and not after timeEnd), earliest first. */
    public void GetFutureRemindList(long timeBegin, long timeEnd, int count, IGetRemindListCallback callback) {
        List<WwRemind.Remind> found = new ArrayList<>();
        for (WwRemind.Remind info : mine()) {
            if (info.remindStamp >= timeBegin && (timeEnd <= 0 || info.remindStamp <= timeEnd)) {
                found.add(info);
            }
        }
        callback.onResult(0, page(found, count, false));
    }

    /** Up to count reminds due before timeBegin (and not before timeEnd), latest first. */
    public void GetHistoryRemindList(long timeBegin, long timeEnd, int count, IGetRemindListCallback callback) {
        List<WwRemind.Remind> found = new ArrayList<>();
        for (WwRemind.Remind info : mine()) {
            if (info.remindStamp < timeBegin && (timeEnd <= 0 || info.remindStamp >= timeEnd)) {
                found.add(info);
            }
        }
        callback.onResult(0, page(found, count, true));
    }

    /** Stores a new remind under a new id, which is written back into the remind. */
    public void CreateRemind(Remind remind, ICreateRemindCallback callback) {
        WwRemind.Remind info = remind.getInfo();
        info.remindId = server().nextId();
        server().list("reminds").put(toJson(info));
        callback.onResult(0);
        for (IRemindServiceObserver observer : observers) {
            observer.onNotifyAddRemind(new Remind[] {remind});
        }
    }

    /** Replaces the server's copy of the remind; a remind it does not hold is an error. */
    public void UpdateRemind(Remind remind, IUpdateRemindCallback callback) {
        WwRemind.Remind info = remind.getInfo();
        int index = indexOf(info.remindId);
        if (index < 0) {
            callback.onResult(ERROR_NOT_FOUND);
            return;
        }
        try {
            server().list("reminds").put(index, toJson(info));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        localReminds.remove(info.remindId);
        callback.onResult(0);
        for (IRemindServiceObserver observer : observers) {
            observer.onNotifyUpdateRemind(new Remind[] {remind});
        }
    }

    /** Keeps the remind's new form on this device only; the server's copy stays as it was. */
    public void UpdateLocalRemind(Remind remind) {
        localReminds.put(remind.getInfo().remindId, remind.getInfo());
    }

    /** Removes the remind; a remind the server does not hold is an error. */
    public void DeleteRemind(long remindId, IDeleteRemindCallback callback) {
        int index = indexOf(remindId);
        if (index < 0) {
            callback.onResult(ERROR_NOT_FOUND);
            return;
        }
        Remind deleted = Remind.NewRemind();
        deleted.setInfo(fromJson(server().list("reminds").optJSONObject(index)));
        server().list("reminds").remove(index);
        localReminds.remove(remindId);
        callback.onResult(0);
        for (IRemindServiceObserver observer : observers) {
            observer.onNotifyDeleteRemind(new Remind[] {deleted});
        }
    }
}
