package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IGetAnnouncementListCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.model.Announcement;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.observer.IAnnouncementServiceObserver;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The enterprise announcements of the current profile, read from the server's "announcements"
 * section a page at a time, newest first. Pages after the first, and deletions, reach the app
 * through the observers.
 */
public class AnnouncementService {

    static final String SECTION = "announcements";
    static final int PAGE_SIZE = 20;
    /** The code of a list request when there is nothing (more) to load. */
    static final int NO_MORE_DATA = 16;

    private final List<IAnnouncementServiceObserver> observers = new CopyOnWriteArrayList<>();
    /** The send time (s) of the oldest announcement handed out; Long.MAX_VALUE before any. */
    private long oldestLoaded = Long.MAX_VALUE;
    private boolean hasMore = true;

    public void AddObserver(IAnnouncementServiceObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Loads the newest page again from the start. */
    public void GetAnnouncementList(IGetAnnouncementListCallback callback) {
        oldestLoaded = Long.MAX_VALUE;
        Announcement[] page = nextPage();
        if (callback != null) {
            callback.onResult(page.length == 0 ? NO_MORE_DATA : 0, page);
        }
    }

    /** Loads the page older than the given announcement; the observers get it as additions. */
    public void GetHistoryAnnouncement(Announcement last) {
        if (last != null && last.getInfo() != null) {
            oldestLoaded = last.getInfo().fromtime;
        }
        Announcement[] page = nextPage();
        for (IAnnouncementServiceObserver observer : observers) {
            observer.onAddAnnouncements(page);
        }
    }

    public boolean HasMoreAnnouncement() {
        return hasMore;
    }

    /** Forgets the observers and the paging state, as on leaving the profile. */
    public void clear() {
        observers.clear();
        oldestLoaded = Long.MAX_VALUE;
        hasMore = true;
    }

    /** Removes the stored announcement with the given store id. */
    public void DeleteStoreAnnounceById(long storeId, long announceId, ISuccessCallback callback) {
        delete("storeId", storeId, callback);
    }

    /** Removes the announcement with the given announce id. */
    public void DeleteMsgByAnnounceId(long announceId, ISuccessCallback callback) {
        delete("announceId", announceId, callback);
    }

    private void delete(String key, long value, ISuccessCallback callback) {
        List<Announcement> removed = new ArrayList<>();
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray list = server.list(SECTION);
            for (int i = list.length() - 1; i >= 0; i--) {
                JSONObject record = list.optJSONObject(i);
                if (record != null && record.optLong(key, Long.MIN_VALUE) == value) {
                    removed.add(toAnnouncement(record));
                    list.remove(i);
                }
            }
        }
        if (callback != null) {
            callback.onResult(removed.isEmpty() ? 1 : 0);
        }
        if (!removed.isEmpty()) {
            Announcement[] deleted = removed.toArray(new Announcement[0]);
            for (IAnnouncementServiceObserver observer : observers) {
                observer.onDeleteAnnouncements(deleted);
            }
        }
    }

    /** Up to PAGE_SIZE announcements sent before oldestLoaded, newest first. */
    private Announcement[] nextPage() {
        List<JSONObject> older = new ArrayList<>();
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray list = server.list(SECTION);
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.optJSONObject(i);
                if (record != null && record.optLong("fromTime") < oldestLoaded) {
                    older.add(record);
                }
            }
        }
        older.sort((a, b) -> Long.compare(b.optLong("fromTime"), a.optLong("fromTime")));
        int count = Math.min(PAGE_SIZE, older.size());
        hasMore = older.size() > count;
        Announcement[] page = new Announcement[count];
        for (int i = 0; i < count; i++) {
            page[i] = toAnnouncement(older.get(i));
            oldestLoaded = Math.min(oldestLoaded, page[i].getInfo().fromtime);
        }
        return page;
    }

    static Announcement toAnnouncement(JSONObject record) {
        WwAnnouncement.AnnouncementInfo info = new WwAnnouncement.AnnouncementInfo();
        info.storeid = record.optLong("storeId");
        info.announceId = record.optLong("announceId");
        info.fromtime = record.optLong("fromTime");
        info.senderid = record.optLong("senderVid");
        info.secret = record.optBoolean("secret");
        info.subject = bytes(record.optString("subject"));
        info.abstract_ = bytes(record.optString("abstract"));
        info.sendername = bytes(record.optString("senderName"));
        info.picUrl = bytes(record.optString("picUrl"));
        info.url = bytes(record.optString("url"));
        return new Announcement(info);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
