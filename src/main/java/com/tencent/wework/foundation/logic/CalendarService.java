package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonResultArrayDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.standin.CalendarServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise calendars of the signed-in user: the calendars the user sees, their events as
 * occurrences, reminders that have come due, and the events the app creates or changes. Answers
 * come from the server (CalendarServer); callbacks are called before the call returns.
 */
public class CalendarService {

    private static final CalendarService instance = new CalendarService();

    public interface ICalendarListCallback {
        void onGetCalendar(CalendarCgi.CalendarDetail[] list);
    }

    public interface ICalendarOccurrencesCallback {
        void onGetOccurrences(WwCalendar.CalOccurrence[] occurrences);
    }

    public interface AppointmentStatusCallback {
        void onLoaded(int result, CalendarCgi.AppointmentDetail appointment);
    }

    public static CalendarService getService() {
        return instance;
    }

    public CalendarCgi.CalendarDetail GetCalendarById(String calId) {
        JSONObject calendar = CalendarServer.calendar(calId);
        return calendar == null ? null : toDetail(calendar);
    }

    public CalendarCgi.CalendarDetail GetDefaultCalendar() {
        JSONObject calendar = CalendarServer.defaultCalendarOf(CalendarServer.selfVid());
        return calendar == null ? null : toDetail(calendar);
    }

    public void setDefaultCalendar(String calId, ISuccessCallback callback) {
        boolean set = CalendarServer.setDefaultCalendar(CalendarServer.selfVid(), calId);
        callback.onResult(set ? 0 : 1);
    }

    public void GetCalendarList(ICalendarListCallback callback) {
        List<JSONObject> calendars = CalendarServer.calendarsOf(CalendarServer.selfVid());
        CalendarCgi.CalendarDetail[] list = new CalendarCgi.CalendarDetail[calendars.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = toDetail(calendars.get(i));
        }
        callback.onGetCalendar(list);
    }

    /** The calendars with these ids that the user sees; unknown ids are left out. */
    public void GetCalendar(String[] calIds, ICalendarListCallback callback) {
        long self = CalendarServer.selfVid();
        List<CalendarCgi.CalendarDetail> list = new ArrayList<>();
        for (String calId : calIds) {
            JSONObject calendar = CalendarServer.calendar(calId);
            if (calendar != null && CalendarServer.canSee(calendar, self)) {
                list.add(toDetail(calendar));
            }
        }
        callback.onGetCalendar(list.toArray(new CalendarCgi.CalendarDetail[0]));
    }

    /** The user's events that overlap [start, end] (seconds), one occurrence each. */
    public void getOccurrences(long start, long end, ICalendarOccurrencesCallback callback) {
        List<JSONObject> events = CalendarServer.eventsOf(CalendarServer.selfVid(), start, end);
        WwCalendar.CalOccurrence[] occurrences = new WwCalendar.CalOccurrence[events.size()];
        for (int i = 0; i < occurrences.length; i++) {
            occurrences[i] = toOccurrence(events.get(i));
        }
        callback.onGetOccurrences(occurrences);
    }

    /** The event with this schedule id as a serialized ScheduleDetail; code 1 when unknown. */
    public void fetchEvent(String scheduleId, ICommonResultDataCallback callback) {
        JSONObject event = CalendarServer.event(scheduleId);
        if (event == null) {
            callback.onResult(1, null);
            return;
        }
        callback.onResult(0, MessageNano.toByteArray(toEvent(event)));
    }

    /**
     * Stores the event of the serialized occurrence: an event with a schedule id is changed, one
     * without is created in the calendar it names (the user's default calendar when none). The
     * stored event comes back as a serialized ScheduleDetail. scope says which occurrences of a
     * repeating event the change is for; events are stored whole.
     */
    public void updateEvent(byte[] occurrenceData, int scope, ICommonResultDataCallback callback) {
        WwCalendar.CalOccurrence occurrence;
        try {
            occurrence = WwCalendar.CalOccurrence.parseFrom(occurrenceData);
        } catch (InvalidProtocolBufferNanoException e) {
            callback.onResult(1, null);
            return;
        }
        if (occurrence.event == null) {
            callback.onResult(1, null);
            return;
        }
        JSONObject stored = CalendarServer.saveEvent(CalendarServer.selfVid(), fromEvent(occurrence.event));
        callback.onResult(0, MessageNano.toByteArray(toEvent(stored)));
    }

    /** Due reminders (remind time passed, event not over) of the user's events not yet marked. */
    public void GetRingings(ICommonResultArrayDataCallback callback) {
        long self = CalendarServer.selfVid();
        long now = System.currentTimeMillis() / 1000;
        List<byte[]> rings = new ArrayList<>();
        for (JSONObject event : CalendarServer.calendarEventsOf(self)) {
            if (CalendarServer.isReminded(event, self) || event.optLong("end") < now) {
                continue;
            }
            for (long remindTime : CalendarServer.remindTimes(event)) {
                if (remindTime <= now) {
                    WwCalendar.CalReminder reminder = new WwCalendar.CalReminder();
                    reminder.occurrence = toOccurrence(event);
                    reminder.remindtime = remindTime;
                    rings.add(MessageNano.toByteArray(reminder));
                    break;
                }
            }
        }
        callback.onResult(0, rings.toArray(new byte[0][]));
    }

    /** Marks the reminders of these events as seen, so they ring no more. */
    public void MarkReminders(String[] scheduleIds, ISuccessCallback callback) {
        int result = 0;
        for (String scheduleId : scheduleIds) {
            if (!CalendarServer.markReminded(scheduleId, CalendarServer.selfVid())) {
                result = 1;
            }
        }
        callback.onResult(result);
    }

    /** Who accepted the appointment made in a chat; code 1 and null when it is unknown. */
    public void GetAppointmentStatus(String appointmentId, AppointmentStatusCallback callback) {
        JSONObject appointment = CalendarServer.appointment(appointmentId);
        if (appointment == null) {
            callback.onLoaded(1, null);
            return;
        }
        CalendarCgi.AppointmentDetail detail = new CalendarCgi.AppointmentDetail();
        detail.scheduleId = appointment.optLong("scheduleId");
        detail.meetingId = appointment.optLong("meetingId");
        detail.providerType = appointment.optInt("providerType");
        JSONArray statuses = appointment.optJSONArray("accepteeStatus");
        detail.accepteeStatus = new CalendarCgi.AccepteeStatus[statuses == null ? 0 : statuses.length()];
        for (int i = 0; i < detail.accepteeStatus.length; i++) {
            JSONObject status = statuses.optJSONObject(i);
            detail.accepteeStatus[i] = new CalendarCgi.AccepteeStatus();
            detail.accepteeStatus[i].vid = status.optLong("vid");
            detail.accepteeStatus[i].status = status.optInt("status");
        }
        callback.onLoaded(0, detail);
    }

    static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    static CalendarCgi.CalendarDetail toDetail(JSONObject calendar) {
        CalendarCgi.CalendarDetail detail = new CalendarCgi.CalendarDetail();
        detail.calId = bytes(calendar.optString("calId"));
        detail.title = bytes(calendar.optString("title"));
        detail.describe = bytes(calendar.optString("describe"));
        detail.color = calendar.optInt("color");
        detail.createVid = calendar.optLong("createVid");
        detail.flag = calendar.optLong("flag");
        JSONArray shares = calendar.optJSONArray("shares");
        detail.shares = new CalendarCgi.ShareInfo[shares == null ? 0 : shares.length()];
        for (int i = 0; i < detail.shares.length; i++) {
            detail.shares[i] = new CalendarCgi.ShareInfo();
            detail.shares[i].vid = shares.optJSONObject(i).optLong("vid");
            detail.shares[i].permission = shares.optJSONObject(i).optInt("permission");
        }
        return detail;
    }

    static CalendarCgi.ScheduleDetail toEvent(JSONObject event) {
        CalendarCgi.ScheduleDetail detail = new CalendarCgi.ScheduleDetail();
        detail.scheduleId = bytes(event.optString("scheduleId"));
        detail.sourceId = bytes(event.optString("calId", event.optString("folderId")));
        detail.subject = bytes(event.optString("subject"));
        detail.content = bytes(event.optString("content"));
        detail.location = bytes(event.optString("location"));
        detail.flag = event.optLong("flag");
        detail.createVid = event.optLong("createVid");
        detail.idxinfo = new CalendarCgi.ScheduleIndex();
        detail.idxinfo.scheduleId = detail.scheduleId;
        detail.idxinfo.starttime = event.optLong("start");
        detail.idxinfo.endtime = event.optLong("end");
        JSONArray remind = event.optJSONArray("remindertime");
        detail.remindertime = new int[remind == null ? 0 : remind.length()];
        for (int i = 0; i < detail.remindertime.length; i++) {
            detail.remindertime[i] = remind.optInt(i);
        }
        JSONArray attendees = event.optJSONArray("attendees");
        detail.attendees = new CalendarCgi.Attendees[attendees == null ? 0 : attendees.length()];
        for (int i = 0; i < detail.attendees.length; i++) {
            detail.attendees[i] = new CalendarCgi.Attendees();
            detail.attendees[i].vid = attendees.optJSONObject(i).optLong("vid");
            detail.attendees[i].status = attendees.optJSONObject(i).optInt("status");
        }
        if (event.has("repeattype")) {
            detail.extrainfo = new CalendarCgi.ScheduleExtra();
            detail.extrainfo.repeatinfo = new CalendarCgi.ScheduleRepeat();
            detail.extrainfo.repeatinfo.repeattype = event.optInt("repeattype");
            detail.extrainfo.repeatinfo.repeatinterval = event.optInt("repeatinterval");
        }
        if (event.has("convId")) {
            detail.sourceInfo = new CalendarCgi.ScheduleSourceInfo();
            detail.sourceInfo.convId = event.optString("convId");
        }
        JSONArray emails = event.optJSONArray("emails");
        if (emails != null) {
            if (detail.sourceInfo == null) {
                detail.sourceInfo = new CalendarCgi.ScheduleSourceInfo();
            }
            detail.sourceInfo.emails = new CalendarCgi.ScheduleSourceInfo.EmailParam[emails.length()];
            for (int i = 0; i < emails.length(); i++) {
                detail.sourceInfo.emails[i] = new CalendarCgi.ScheduleSourceInfo.EmailParam();
                detail.sourceInfo.emails[i].name = bytes(emails.optJSONObject(i).optString("name"));
                detail.sourceInfo.emails[i].email = bytes(emails.optJSONObject(i).optString("email"));
            }
        }
        return detail;
    }

    /** The fields of a sent event that the server keeps. */
    static JSONObject fromEvent(CalendarCgi.ScheduleDetail detail) {
        JSONObject event = new JSONObject();
        try {
            String scheduleId = text(detail.idxinfo != null && detail.idxinfo.scheduleId != null
                    && detail.idxinfo.scheduleId.length > 0 ? detail.idxinfo.scheduleId : detail.scheduleId);
            if (!scheduleId.isEmpty()) {
                event.put("scheduleId", scheduleId);
            }
            if (detail.sourceId != null && detail.sourceId.length > 0
                    && CalendarServer.calendar(text(detail.sourceId)) != null) {
                event.put("calId", text(detail.sourceId));
            }
            event.put("subject", text(detail.subject));
            event.put("content", text(detail.content));
            event.put("location", text(detail.location));
            event.put("flag", detail.flag);
            if (detail.idxinfo != null) {
                event.put("start", detail.idxinfo.starttime);
                event.put("end", detail.idxinfo.endtime);
            }
            JSONArray remind = new JSONArray();
            for (int offset : detail.remindertime) {
                remind.put(offset);
            }
            event.put("remindertime", remind);
            JSONArray attendees = new JSONArray();
            for (CalendarCgi.Attendees attendee : detail.attendees) {
                attendees.put(new JSONObject().put("vid", attendee.vid).put("status", attendee.status));
            }
            event.put("attendees", attendees);
            if (detail.extrainfo != null && detail.extrainfo.repeatinfo != null) {
                event.put("repeattype", detail.extrainfo.repeatinfo.repeattype);
                event.put("repeatinterval", detail.extrainfo.repeatinfo.repeatinterval);
            }
            if (detail.sourceInfo != null && detail.sourceInfo.convId != null) {
                event.put("convId", detail.sourceInfo.convId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return event;
    }

    /** The event as an occurrence of its calendar book (an enterprise calendar, type 2). */
    static WwCalendar.CalOccurrence toOccurrence(JSONObject event) {
        WwCalendar.CalOccurrence occurrence = new WwCalendar.CalOccurrence();
        occurrence.event = toEvent(event);
        occurrence.starttime = event.optLong("start");
        occurrence.endtime = event.optLong("end");
        JSONObject calendar = CalendarServer.calendar(event.optString("calId", null));
        occurrence.calendarBook = new WwCalendar.CalCalendarBook();
        occurrence.calendarBook.id = occurrence.event.sourceId;
        occurrence.calendarBook.type = 2;
        if (calendar != null) {
            occurrence.calendarBook.title = bytes(calendar.optString("title"));
            occurrence.calendarTitle = calendar.optString("title");
            occurrence.color = calendar.optInt("color");
        }
        return occurrence;
    }
}
