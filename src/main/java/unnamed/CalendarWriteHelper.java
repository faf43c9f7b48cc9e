/*
 * Writes a WwCalendar.CalOccurrence into the Android calendar provider as an event row plus at
 * most one reminder, and deletes events by id. insertEvent and updateEvent both go through
 * insertOrUpdateEvent. That method maps the occurrence to ContentValues, turning the repeat
 * settings into an rrule with buildRRule, and then either inserts a new row or updates the given
 * id. An update first removes that event's existing reminders. Both paths end in insertReminder,
 * which writes a reminder only when the event's alarm flag is set. Callers share one instance,
 * obtained from getInstance.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.google.ical.values.Frequency;
import com.google.ical.values.Weekday;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalendarWriteHelper {
   private static CalendarWriteHelper instance = null;
   private static final String[] CALENDAR_PROJECTION = new String[]{"_id", "account_name", "calendar_displayName", "ownerAccount"};
   private Map<String, Long> calendarIdCache = new HashMap<>();

   /**
    * Returns false when an insert yields no id of 0 or more, or when an update changes no rows;
    * otherwise it returns insertReminder's result. Times are converted from seconds to
    * milliseconds, so a starttime of 1700000000 is stored as 1700000000000.
    */
   private boolean insertOrUpdateEvent(WwCalendar.CalOccurrence occurrence, int calendarId, boolean isInsert, int eventId) {
      CursorProvider provider = new CursorProvider(ResourceUtils.appContext);
      ContentValues values = new ContentValues();
      // Flag bit 4 decides the alarm and bit 1, tested just below, decides all-day.
      boolean hasAlarm = ResourceUtils.hasFlag(occurrence.event.flag, 4L);
      values.put("dtstart", occurrence.event.idxinfo.starttime * 1000L);
      values.put("dtend", occurrence.event.idxinfo.endtime * 1000L);
      values.put("calendar_id", calendarId);
      int allDay;
      if (ResourceUtils.hasFlag(occurrence.event.flag, 1L)) {
         allDay = 1;
      } else {
         allDay = 0;
      }

      values.put("allDay", allDay);
      TimeZone timeZone = TimeZone.getDefault();

      // A failure while setting the offset is swallowed and the zone is used as it is.
      try {
         timeZone.setRawOffset(occurrence.event.extrainfo.timezone);
      } catch (Throwable ignored) {
      }

      values.put("eventTimezone", timeZone.getID());
      values.put("eventEndTimezone", timeZone.getID());
      if (hasAlarm) {
         values.put("hasAlarm", 1);
      } else {
         values.put("hasAlarm", 0);
      }

      String title = StringUtil.nullToEmpty(occurrence.event.subject);
      String location = StringUtil.nullToEmpty(occurrence.event.location);
      String description = StringUtil.nullToEmpty(occurrence.event.content);
      values.put("title", title);
      values.put("eventLocation", location);
      values.put("description", description);
      values.put("duration", "");
      values.put("lastSynced", 1);
      int repeatType = occurrence.event.extrainfo.repeatinfo.repeattype;
      int repeatInterval = occurrence.event.extrainfo.repeatinfo.repeatinterval;
      // The rrule starts as the scheduleId (empty when null). It is replaced by a built rule for
      // repeatType 0 or more and cleared for -1, so any other negative value keeps the scheduleId
      // text.
      String rrule = StringUtil.nullToEmpty(occurrence.event.idxinfo.scheduleId);
      if (repeatType >= 0) {
         rrule = this.buildRRule(repeatType, repeatInterval);
      }

      if (repeatType == -1) {
         rrule = "";
      }

      values.put("rrule", rrule);
      values.put("exrule", "");
      values.put("rdate", "");
      values.put("exdate", "");
      if (isInsert) {
         Uri insertedUri = provider.insert(Events.CONTENT_URI, values);
         // Stays -1 if parseId throws, which sends the insert down the false return.
         long insertedId = -1L;

         try {
            insertedId = ContentUris.parseId(insertedUri);
         } catch (Throwable e) {
            Logger2.error("CalendarWriteHelper", new Object[]{e});
         }

         if (insertedId < 0L) {
            return false;
         }

         return this.insertReminder(hasAlarm, occurrence, provider, insertedId);
      }

      Uri eventsUri = Events.CONTENT_URI;
      // The int id is widened to long for the Uri.
      long id = eventId;
      if (provider.update(ContentUris.withAppendedId(eventsUri, id), values, (String)null, (String[])null) <= 0) {
         return false;
      }

      // Drop the existing reminders before adding the new one
      Cursor cursor = Reminders.query(ResourceUtils.appContext.getContentResolver(), id, new String[]{"_id"});
      if (cursor != null) {
         // An exception stops the deletion loop but is only printed; the cursor is still closed
         // and the new reminder is still written.
         try {
            while (cursor.moveToNext()) {
               long reminderId = cursor.getLong(cursor.getColumnIndex("_id"));
               provider.delete(ContentUris.withAppendedId(Reminders.CONTENT_URI, reminderId), (String)null, (String[])null);
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            cursor.close();
         }
      }

      return this.insertReminder(hasAlarm, occurrence, provider, id);
   }

   /**
    * Returns true without writing when there is no alarm. The first remindertime entry is taken as
    * seconds, divided by 60 and made positive, so -900 gives 15 minutes. With no entries, minutes
    * is left unset.
    */
   private boolean insertReminder(boolean hasAlarm, WwCalendar.CalOccurrence occurrence, CursorProvider provider, long eventId) {
      if (!hasAlarm) {
         return true;
      }

      ContentValues values = new ContentValues();
      if (!ResourceUtils.isArrayEmpty(occurrence.event.remindertime)) {
         values.put("minutes", Math.abs(occurrence.event.remindertime[0] / 60));
      }

      values.put("event_id", eventId);
      // Method 1 is Reminders.METHOD_ALERT.
      values.put("method", 1);
      long reminderId;
      Uri uri = provider.insert(Reminders.CONTENT_URI, values);

      try {
         reminderId = ContentUris.parseId(uri);
      } catch (Throwable e) {
         Logger2.error("CalendarWriteHelper", new Object[]{e});
         return false;
      }

      return reminderId >= 0L;
   }

   public static CalendarWriteHelper getInstance() {
      // Creates the instance lazily under the class lock, so concurrent first calls share one
      // object.
      synchronized (CalendarWriteHelper.class) {
         if (instance == null) {
            instance = new CalendarWriteHelper();
         }

         return instance;
      }
   }

   /**
    * Maps 0 to daily, 1 to weekly, 2 to monthly, 5 to yearly and 7 to weekly on Monday through
    * Friday; any other value sets no frequency. The week starts on Sunday and the interval is
    * applied as given. The result is RepeatRule.toIcal output with RRULE: removed and a ';'
    * appended.
    */
   private String buildRRule(int repeatType, int interval) {
      RepeatRule rule = new RepeatRule();
      if (repeatType != 5) {
         if (repeatType != 7) {
            switch (repeatType) {
               case 0:
                  rule.setFrequency(Frequency.DAILY);
                  break;
               case 1:
                  rule.setFrequency(Frequency.WEEKLY);
                  break;
               case 2:
                  rule.setFrequency(Frequency.MONTHLY);
               default:
                  break;
            }
         } else {
            // Every working day
            rule.setFrequency(Frequency.WEEKLY);
            List days = new ArrayList<WeekdayEntry>() {
            };
            days.add(new WeekdayEntry(0, Weekday.MO));
            days.add(new WeekdayEntry(0, Weekday.TU));
            days.add(new WeekdayEntry(0, Weekday.WE));
            days.add(new WeekdayEntry(0, Weekday.TH));
            days.add(new WeekdayEntry(0, Weekday.FR));
            rule.setByDay(days);
         }
      } else {
         rule.setFrequency(Frequency.YEARLY);
      }

      rule.setWeekStart(Weekday.SU);
      rule.setInterval(interval);
      StringBuilder builder = new StringBuilder();
      builder.append(rule.toIcal().replace("RRULE:", ""));
      builder.append(";");
      builder.append("");
      String result = builder.toString();
      Logger2.debug("CalendarWriteHelper", new Object[]{"rrule", result});
      return result;
   }

   /**
    * True only if at least one row was deleted; an exception from the provider yields false.
    */
   public boolean deleteEvent(int eventId) {
      CursorProvider provider = new CursorProvider(ResourceUtils.appContext);

      int deleted;
      try {
         deleted = provider.delete(ContentUris.withAppendedId(Events.CONTENT_URI, (long)eventId), (String)null, (String[])null);
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      return deleted > 0;
   }

   public boolean insertEvent(WwCalendar.CalOccurrence occurrence, int calendarId) {
      // -1 is passed only because the insert path ignores the id.
      return this.insertOrUpdateEvent(occurrence, calendarId, true, -1);
   }

   public boolean updateEvent(WwCalendar.CalOccurrence occurrence, int calendarId, int eventId) {
      // eventId must name an existing row, or the update changes nothing and false is returned.
      return this.insertOrUpdateEvent(occurrence, calendarId, false, eventId);
   }

   /**
    * Returns -1 for a null or empty title and -2 for anything else.
    */
   public int validateTitle(String title) {
      return TextUtils.isEmpty(title) ? -1 : -2;
   }
}
