/*
 * Stand-in for the enterprise server's calendar area (the enterprise's calendars and their
 * sharing, the events in them, appointments made in chats, and the mail accounts whose calendars
 * the app shows). It reads and writes the "calendar" section of the enterprise data
 * (EnterpriseServer). Times are in seconds; an event's remindertime entries are offsets in seconds
 * from its start (negative: before it).
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CalendarServer {

    private CalendarServer() {
    }

    private static JSONObject section() {
        return EnterpriseServer.get().section("calendar");
    }

    private static JSONArray array(String key) {
        JSONObject section = section();
        JSONArray array = section.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            put(section, key, array);
        }
        return array;
    }

    private static List<JSONObject> objects(String key) {
        JSONArray array = array(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    private static JSONObject byString(String key, String field, String value) {
        for (JSONObject item : objects(key)) {
            if (item.optString(field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long selfVid() {
        return EnterpriseServer.get().data().optLong("selfVid");
    }

    /** The calendar with this id, or null. */
    public static synchronized JSONObject calendar(String calId) {
        return calId == null ? null : byString("calendars", "calId", calId);
    }

    /** Whether vid may see the calendar: its creator, or one it is shared with. */
    public static boolean canSee(JSONObject calendar, long vid) {
        if (calendar.optLong("createVid") == vid) {
            return true;
        }
        JSONArray shares = calendar.optJSONArray("shares");
        for (int i = 0; shares != null && i < shares.length(); i++) {
            if (shares.optJSONObject(i).optLong("vid") == vid) {
                return true;
            }
        }
        return false;
    }

    /** The calendars vid may see, in data order. */
    public static synchronized List<JSONObject> calendarsOf(long vid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject calendar : objects("calendars")) {
            if (canSee(calendar, vid)) {
                list.add(calendar);
            }
        }
        return list;
    }

    /** vid's default calendar: the one vid set, else vid's own calendar (its id is vid). */
    public static synchronized JSONObject defaultCalendarOf(long vid) {
        JSONObject defaults = section().optJSONObject("defaultCalendars");
        String calId = defaults == null ? null : defaults.optString(String.valueOf(vid), null);
        JSONObject calendar = calendar(calId);
        return calendar != null ? calendar : calendar(String.valueOf(vid));
    }

    /** Sets vid's default calendar; false when vid may not see that calendar. */
    public static synchronized boolean setDefaultCalendar(long vid, String calId) {
        JSONObject calendar = calendar(calId);
        if (calendar == null || !canSee(calendar, vid)) {
            return false;
        }
        JSONObject defaults = section().optJSONObject("defaultCalendars");
        if (defaults == null) {
            defaults = new JSONObject();
            put(section(), "defaultCalendars", defaults);
        }
        put(defaults, String.valueOf(vid), calId);
        return true;
    }

    /** The event (of a calendar or of a mail account's folder) with this schedule id, or null. */
    public static synchronized JSONObject event(String scheduleId) {
        return scheduleId == null ? null : byString("events", "scheduleId", scheduleId);
    }

    /** Whether vid sees the event: in a calendar vid sees, or vid created it or is invited. */
    public static boolean canSeeEvent(JSONObject event, long vid) {
        if (event.optLong("createVid") == vid) {
            return true;
        }
        JSONArray attendees = event.optJSONArray("attendees");
        for (int i = 0; attendees != null && i < attendees.length(); i++) {
            if (attendees.optJSONObject(i).optLong("vid") == vid) {
                return true;
            }
        }
        JSONObject calendar = calendar(event.optString("calId", null));
        return calendar != null && canSee(calendar, vid);
    }

    /** The enterprise calendars' events vid sees that overlap [start, end], by start. */
    public static synchronized List<JSONObject> eventsOf(long vid, long start, long end) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject event : objects("events")) {
            if (event.has("calId") && event.optLong("start") <= end && event.optLong("end") >= start
                    && canSeeEvent(event, vid)) {
                list.add(event);
            }
        }
        list.sort((a, b) -> Long.compare(a.optLong("start"), b.optLong("start")));
        return list;
    }

    /**
     * Stores the event the app sends: the stored event with its schedule id is updated, an event
     * without one is created with a new id (in vid's default calendar when it names none).
     * Returns the stored event.
     */
    public static synchronized JSONObject saveEvent(long vid, JSONObject sent) {
        JSONObject event = event(sent.optString("scheduleId", null));
        if (event == null) {
            event = new JSONObject();
            put(event, "scheduleId", String.valueOf(EnterpriseServer.get().nextId()));
            put(event, "createVid", vid);
            if (!sent.has("calId") && !sent.has("accountId")) {
                JSONObject calendar = defaultCalendarOf(vid);
                put(event, "calId", calendar == null ? String.valueOf(vid) : calendar.optString("calId"));
            }
            array("events").put(event);
        }
        JSONArray names = sent.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.optString(i);
            if (!name.equals("scheduleId") && !name.equals("createVid")) {
                put(event, name, sent.opt(name));
            }
        }
        return event;
    }

    /** The time (seconds) of each reminder of the event: its start plus each offset. */
    public static long[] remindTimes(JSONObject event) {
        JSONArray offsets = event.optJSONArray("remindertime");
        long[] times = new long[offsets == null ? 0 : offsets.length()];
        for (int i = 0; i < times.length; i++) {
            times[i] = event.optLong("start") + offsets.optLong(i);
        }
        return times;
    }

    /** Whether vid has already marked the event's reminder as seen. */
    public static boolean isReminded(JSONObject event, long vid) {
        JSONArray vids = event.optJSONArray("remindedVids");
        for (int i = 0; vids != null && i < vids.length(); i++) {
            if (vids.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    /** Marks the event's reminder as seen by vid; false for an unknown event. */
    public static synchronized boolean markReminded(String scheduleId, long vid) {
        JSONObject event = event(scheduleId);
        if (event == null) {
            return false;
        }
        if (!isReminded(event, vid)) {
            JSONArray vids = event.optJSONArray("remindedVids");
            if (vids == null) {
                vids = new JSONArray();
                put(event, "remindedVids", vids);
            }
            vids.put(vid);
        }
        return true;
    }

    /** The enterprise calendars' events vid sees (all times). */
    public static synchronized List<JSONObject> calendarEventsOf(long vid) {
        return eventsOf(vid, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    /** The events of the mail accounts' folders. */
    public static synchronized List<JSONObject> profileEvents() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject event : objects("events")) {
            if (event.has("accountId")) {
                list.add(event);
            }
        }
        return list;
    }

    /** The appointment made in a chat with this id, or null. */
    public static synchronized JSONObject appointment(String appointId) {
        return byString("appointments", "appointId", appointId);
    }

    /** The mail accounts whose calendars the app shows. */
    public static synchronized List<JSONObject> profiles() {
        return objects("profiles");
    }

    public static synchronized JSONObject profile(String accountId) {
        return byString("profiles", "accountId", accountId);
    }
}
