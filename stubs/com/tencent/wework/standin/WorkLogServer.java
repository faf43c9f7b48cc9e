/*
 * Stand-in for the enterprise server's work log area (the log templates of the enterprise, the
 * logs its members write and whom they report to, a member's unsent draft) and the approval
 * area's key-value settings and its templates. It reads and writes the "worklog" section of the enterprise data
 * (EnterpriseServer). Logs are kept as JSON objects with the fields of WwJournal.JournalEntry.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class WorkLogServer {

    private WorkLogServer() {
    }

    private static JSONObject section() {
        return EnterpriseServer.get().section("worklog");
    }

    private static JSONArray array(String key) {
        JSONArray array = section().optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            CalendarServer.put(section(), key, array);
        }
        return array;
    }

    private static JSONObject object(String key) {
        JSONObject object = section().optJSONObject(key);
        if (object == null) {
            object = new JSONObject();
            CalendarServer.put(section(), key, object);
        }
        return object;
    }

    private static List<JSONObject> objects(String key) {
        JSONArray array = array(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    /** The enterprise's log templates ({eventType, name, createUrl, templateId}). */
    public static synchronized List<JSONObject> templates() {
        return objects("templates");
    }

    /** The enterprise's approval templates ({eventType, name, createUrl}: 1 leave, 2 expenses). */
    public static synchronized List<JSONObject> approvalTemplates() {
        return objects("approvalTemplates");
    }

    /** The log with this id, or null. */
    public static synchronized JSONObject entry(long journalid) {
        for (JSONObject entry : objects("entries")) {
            if (entry.optLong("journalid") == journalid) {
                return entry;
            }
        }
        return null;
    }

    /** Whether vid may read the log: its writer or one it is reported to. */
    public static boolean canRead(JSONObject entry, long vid) {
        if (entry.optLong("createvid") == vid) {
            return true;
        }
        JSONArray vids = entry.optJSONArray("reportvids");
        for (int i = 0; vids != null && i < vids.length(); i++) {
            if (vids.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    /** The logs vid wrote in [start, end] (seconds) of the template eventType (any when 0). */
    public static synchronized List<JSONObject> entriesBy(long vid, long start, long end, int eventType) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : objects("entries")) {
            long time = entry.optLong("createtime");
            if (entry.optLong("createvid") == vid && time >= start && time <= end
                    && (eventType == 0 || entry.optInt("eventType") == eventType)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The logs vid wrote (mine) or that were reported to vid, newest first. */
    public static synchronized List<JSONObject> entriesFor(long vid, boolean mine) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : objects("entries")) {
            if (mine ? entry.optLong("createvid") == vid : entry.optLong("createvid") != vid && canRead(entry, vid)) {
                list.add(entry);
            }
        }
        list.sort((a, b) -> Long.compare(b.optLong("createtime"), a.optLong("createtime")));
        return list;
    }

    /** Stores a new log written by vid at time; it gets a new id. */
    public static synchronized JSONObject addEntry(JSONObject entry, long vid, long time) {
        CalendarServer.put(entry, "journalid", EnterpriseServer.get().nextId());
        CalendarServer.put(entry, "createvid", vid);
        CalendarServer.put(entry, "createtime", time);
        array("entries").put(entry);
        object("lastReporters").remove(String.valueOf(vid));
        CalendarServer.put(object("lastReporters"), String.valueOf(vid), entry.optJSONArray("reportvids"));
        return entry;
    }

    /** Removes the log; false when there is none with this id. */
    public static synchronized boolean removeEntry(long journalid) {
        JSONArray entries = array("entries");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && entry.optLong("journalid") == journalid) {
                entries.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Whom vid reported the last log to, or null before vid's first log. */
    public static synchronized JSONArray lastReporters(long vid) {
        return object("lastReporters").optJSONArray(String.valueOf(vid));
    }

    /** Whom the enterprise makes every log of vid be reported to. */
    public static synchronized JSONArray fixedReporters(long vid) {
        return object("fixedReporters").optJSONArray(String.valueOf(vid));
    }

    /** vid's unsent draft (a serialized JournalEntry, Base64), or null. */
    public static synchronized String draft(long vid) {
        return object("drafts").optString(String.valueOf(vid), null);
    }

    public static synchronized void setDraft(long vid, String draft) {
        if (draft == null) {
            object("drafts").remove(String.valueOf(vid));
        } else {
            CalendarServer.put(object("drafts"), String.valueOf(vid), draft);
        }
    }

    /** The approval area's setting under key, or "" when there is none. */
    public static synchronized String kvData(String key) {
        return object("kvData").optString(key, "");
    }
}
