package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol;
import com.tencent.wework.standin.CalendarServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendars of the user's mail accounts (CalDAV, Exchange, ...): the accounts, their folders,
 * the reminders of their events. Answers come from the server (CalendarServer); callbacks are
 * called before the call returns.
 */
public class CalendarProtocolService {

    private static final CalendarProtocolService instance = new CalendarProtocolService();

    public interface AllProfileCallback {
        void onGetAllProfile(WwCalendarProtocol.CalendarAccountInfo[] calendarAccountInfos);
    }

    public interface AllCalendarFolderCallback {
        void onGetAllCalendarFolder(WwCalendarProtocol.CalendarFolder[] folders);
    }

    public interface ICalendarRemindersCallback {
        void onGetReminders(WwCalendar.CalReminder[] calReminderList);
    }

    public static CalendarProtocolService getService() {
        return instance;
    }

    public void GetAllProfile(AllProfileCallback callback) {
        List<JSONObject> profiles = CalendarServer.profiles();
        WwCalendarProtocol.CalendarAccountInfo[] infos = new WwCalendarProtocol.CalendarAccountInfo[profiles.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = toAccountInfo(profiles.get(i));
        }
        callback.onGetAllProfile(infos);
    }

    /** The folders of the account; none for an unknown account. */
    public void GetProfileCalendarList(WwCalendarProtocol.CalendarAccountInfo account, AllCalendarFolderCallback callback) {
        JSONObject profile = account == null ? null : CalendarServer.profile(CalendarService.text(account.accountId));
        JSONArray folders = profile == null ? null : profile.optJSONArray("folders");
        WwCalendarProtocol.CalendarFolder[] list = new WwCalendarProtocol.CalendarFolder[folders == null ? 0 : folders.length()];
        for (int i = 0; i < list.length; i++) {
            JSONObject folder = folders.optJSONObject(i);
            list[i] = new WwCalendarProtocol.CalendarFolder();
            list[i].folderId = CalendarService.bytes(folder.optString("folderId"));
            list[i].name = CalendarService.bytes(folder.optString("name"));
            list[i].color = folder.optInt("color");
            list[i].privilege = folder.optInt("privilege");
            list[i].accountName = CalendarService.bytes(profile.optString("username"));
            list[i].ownAccount = CalendarService.bytes(profile.optString("email"));
        }
        callback.onGetAllCalendarFolder(list);
    }

    /** Replaces the stored account (found by the old one's id) with the new one's settings. */
    public void ModifyProfile(WwCalendarProtocol.CalendarAccountInfo oldInfo, WwCalendarProtocol.CalendarAccountInfo newInfo, ISuccessCallback callback) {
        JSONObject profile = CalendarServer.profile(CalendarService.text(oldInfo.accountId));
        if (profile == null) {
            callback.onResult(1);
            return;
        }
        try {
            profile.put("accountStatus", newInfo.accountStatus);
            profile.put("username", CalendarService.text(newInfo.username));
            profile.put("email", CalendarService.text(newInfo.email));
            profile.put("password", CalendarService.text(newInfo.password));
            profile.put("syncMailCalendar", newInfo.syncMailCalendar);
            if (newInfo.caldavInfo != null) {
                profile.put("description", CalendarService.text(newInfo.caldavInfo.description));
                profile.put("oauthToken", CalendarService.text(newInfo.caldavInfo.oauthToken));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onResult(0);
    }

    /** Links the event of the account's folder to a conversation; code 1 for an unknown event. */
    public void SetCalendarEventConversationId(WwCalendarProtocol.CalendarAccountInfo account, WwCalendarProtocol.CalendarFolder folder, String scheduleId, String conversationId, ISuccessCallback callback) {
        JSONObject event = CalendarServer.event(scheduleId);
        if (account == null || folder == null || event == null
                || !event.optString("accountId").equals(CalendarService.text(account.accountId))
                || !event.optString("folderId").equals(CalendarService.text(folder.folderId))) {
            callback.onResult(1);
            return;
        }
        JSONObject sent = new JSONObject();
        try {
            sent.put("scheduleId", scheduleId);
            sent.put("convId", conversationId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        CalendarServer.saveEvent(CalendarServer.selfVid(), sent);
        callback.onResult(0);
    }

    /** The reminders of the mail accounts' events that fall in [start, end] (seconds), not yet marked. */
    public void GetReminders(long start, long end, ICalendarRemindersCallback callback) {
        long self = CalendarServer.selfVid();
        List<WwCalendar.CalReminder> reminders = new ArrayList<>();
        for (JSONObject event : CalendarServer.profileEvents()) {
            if (CalendarServer.isReminded(event, self)) {
                continue;
            }
            for (long remindTime : CalendarServer.remindTimes(event)) {
                if (remindTime >= start && remindTime <= end) {
                    WwCalendar.CalReminder reminder = new WwCalendar.CalReminder();
                    reminder.occurrence = toOccurrence(event);
                    reminder.remindtime = remindTime;
                    reminders.add(reminder);
                }
            }
        }
        callback.onGetReminders(reminders.toArray(new WwCalendar.CalReminder[0]));
    }

    /** Marks the reminders' events as seen, so they are reminded no more. */
    public void MarkReminders(WwCalendar.CalReminder[] reminders) {
        for (WwCalendar.CalReminder reminder : reminders) {
            CalendarCgi.ScheduleDetail event = reminder.occurrence == null ? null : reminder.occurrence.event;
            if (event != null && event.idxinfo != null) {
                CalendarServer.markReminded(CalendarService.text(event.idxinfo.scheduleId), CalendarServer.selfVid());
            }
        }
    }

    private static WwCalendarProtocol.CalendarAccountInfo toAccountInfo(JSONObject profile) {
        WwCalendarProtocol.CalendarAccountInfo info = new WwCalendarProtocol.CalendarAccountInfo();
        info.accountId = CalendarService.bytes(profile.optString("accountId"));
        info.accountStatus = profile.optInt("accountStatus");
        info.accountType = profile.optInt("accountType");
        info.mailType = profile.optInt("mailType");
        info.username = CalendarService.bytes(profile.optString("username"));
        info.email = CalendarService.bytes(profile.optString("email"));
        info.password = CalendarService.bytes(profile.optString("password"));
        info.isFromMail = profile.optBoolean("isFromMail");
        info.syncMailCalendar = profile.optBoolean("syncMailCalendar");
        info.caldavInfo = new WwCalendarProtocol.CalendarAccountInfo.CaldavInfo();
        info.caldavInfo.description = CalendarService.bytes(profile.optString("description"));
        info.caldavInfo.oauthToken = CalendarService.bytes(profile.optString("oauthToken"));
        return info;
    }

    /** The event as an occurrence of its mail account's folder (calendar book type 3). */
    private static WwCalendar.CalOccurrence toOccurrence(JSONObject event) {
        WwCalendar.CalOccurrence occurrence = new WwCalendar.CalOccurrence();
        occurrence.event = CalendarService.toEvent(event);
        occurrence.starttime = event.optLong("start");
        occurrence.endtime = event.optLong("end");
        occurrence.calendarBook = new WwCalendar.CalCalendarBook();
        occurrence.calendarBook.accountId = CalendarService.bytes(event.optString("accountId"));
        occurrence.calendarBook.id = CalendarService.bytes(event.optString("folderId"));
        occurrence.calendarBook.type = 3;
        return occurrence;
    }
}
