/*
 * Immutable value object for one reminder on a calendar event: its timing, text fields, source
 * type and an optional server reminder. The constructors fill in defaults for fromType and
 * calReminder. getRemindTime and getId derive the alarm moment and an integer key, each in a
 * different way for system-type reminders, and toOccurrence turns the data back into a calendar
 * occurrence. equals and hashCode cover all thirteen fields, so two instances match only when
 * every field does.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata
public final class Reminder {
    /**
     * Read only by getRemindTime, and only for system-type reminders.
     */
    private final WwCalendar.CalReminder calReminder;
    private final String desc;
    private final long endTime;
    /**
     * Compared with CalendarBookItem's system type to choose how the alarm time and the id are
     * derived.
     */
    private final int fromType;
    private final boolean hasRemind;
    private final long eventId;
    private final long instanceId;
    private final String location;
    /**
     * Lead time in minutes before startTime.
     */
    private final int minute;
    private final long remindId;
    /**
     * Milliseconds, since getRemindTime divides by 1000 to get seconds.
     */
    private final long startTime;
    private final String title;
    private final boolean wholeDay;

    // Kotlin default-argument constructor: mask bits 0x800 and 0x1000 select the defaults of fromType and calReminder.
    /** A reminder of the device calendar (default fromType, no server reminder). */
    public Reminder(long eventId, long instanceId, long remindId, String title, String desc, String location, int minute, long startTime, boolean wholeDay, long endTime, boolean hasRemind) {
        // 6144 is 2048 + 4096, so both defaults apply and the 0 and null passed here are
        // discarded.
        this(eventId, instanceId, remindId, title, desc, location, minute, startTime, wholeDay, endTime, hasRemind, 0, null, 6144, null);
    }

    public Reminder(long eventId, long instanceId, long remindId, String title, String desc, String location, int minute, long startTime, boolean wholeDay, long endTime, boolean hasRemind, int fromType, WwCalendar.CalReminder calReminder, int defaultMask, DefaultConstructorMarker marker) {
        // Each mask bit is tested on its own, so a caller can default one of the two values and
        // pass the other.
        this(eventId, instanceId, remindId, title, desc, location, minute, startTime, wholeDay, endTime, hasRemind, (defaultMask & 2048) != 0 ? CalendarBookItem.Companion.getDefaultFromType() : fromType, (defaultMask & 4096) != 0 ? null : calReminder);
    }

    public Reminder(long eventId2, long instanceId2, long remindId2, String title2, String desc2, String location2, int minute2, long startTime2, boolean wholeDay2, long endTime2, boolean hasRemind2, int fromType2, WwCalendar.CalReminder calReminder2) {
        this.eventId = eventId2;
        this.instanceId = instanceId2;
        this.remindId = remindId2;
        this.title = title2;
        this.desc = desc2;
        this.location = location2;
        this.minute = minute2;
        this.startTime = startTime2;
        this.wholeDay = wholeDay2;
        this.endTime = endTime2;
        this.hasRemind = hasRemind2;
        this.fromType = fromType2;
        this.calReminder = calReminder2;
    }

    public final boolean isWholeDay() {
        return this.wholeDay;
    }

    public final WwCalendar.CalReminder getCalReminder() {
        return this.calReminder;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getLocation() {
        return this.location;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final int getFromType() {
        return this.fromType;
    }

    public final long getEventId() {
        return this.eventId;
    }

    /**
     * Returns the alarm time in milliseconds. System-type reminders use the server remindtime in
     * seconds when one is present; otherwise they subtract the lead time in whole seconds. Other
     * types subtract in milliseconds. Example: startTime 3,600,500 with minute 15 gives 2,700,000
     * on the system path, where the division drops the 500 ms, and 2,700,500 on the other path.
     */
    public final long getRemindTime() {
        if (this.fromType == CalendarBookItem.Companion.getSystemFromType()) {
            long remindTime;
            WwCalendar.CalReminder reminder = this.calReminder;
            if (reminder != null) {
                remindTime = reminder.remindtime;
            } else {
                remindTime = (this.startTime / ((long) 1000)) - ((long) (this.minute * 60));
            }
            return remindTime * ((long) 1000);
        }
        return this.startTime - ((long) ((this.minute * 60) * 1000));
    }

    /**
     * Example with instanceId 7 and minute 15: the system path gives 22 and any other type gives
     * 85; instanceId is cut to int before the arithmetic.
     */
    public final int getId() {
        return this.fromType == CalendarBookItem.Companion.getSystemFromType() ? ((int) this.instanceId) + this.minute : (((int) this.instanceId) * 10) + this.minute;
    }

    public final WwCalendar.CalOccurrence toOccurrence() {
        // Whole-day is passed as 1 or 0 and the lead time in seconds, so 15 minutes becomes 900.
        return CalendarManager.Companion.buildOccurrence(this.startTime, this.endTime, this.title, this.desc, this.location, this.wholeDay ? 1 : 0, this.minute * 60, this.hasRemind);
    }

    @Override
    public boolean equals(Object o) {
        // Returns true at once for the same instance; a different class or any differing field
        // gives false.
        if (this != o) {
            if (o instanceof Reminder) {
                Reminder other = (Reminder) o;
                if (this.eventId == other.eventId && this.instanceId == other.instanceId && this.remindId == other.remindId
                        && Intrinsics.areEqual((Object) this.title, (Object) other.title) && Intrinsics.areEqual((Object) this.desc, (Object) other.desc)
                        && Intrinsics.areEqual((Object) this.location, (Object) other.location) && this.minute == other.minute
                        && this.startTime == other.startTime && this.wholeDay == other.wholeDay && this.endTime == other.endTime
                        && this.hasRemind == other.hasRemind && this.fromType == other.fromType
                        && Intrinsics.areEqual(this.calReminder, other.calReminder)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output is labelled AlarmTimeData rather than with the class name, which matters when
        // searching logs.
        sb.append("AlarmTimeData(eventId=");
        sb.append(this.eventId);
        sb.append(", instanceId=");
        sb.append(this.instanceId);
        sb.append(", remindId=");
        sb.append(this.remindId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", location=");
        sb.append(this.location);
        sb.append(", minute=");
        sb.append(this.minute);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", isWholeDay=");
        sb.append(this.wholeDay);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", hasRemind=");
        sb.append(this.hasRemind);
        sb.append(", fromType=");
        sb.append(this.fromType);
        sb.append(", calReminder=");
        sb.append(this.calReminder);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal reminders get equal hashes; null strings and a
        // null calReminder contribute 0.
        int eventIdHash = Long.hashCode(this.eventId);
        int instanceIdHash = Long.hashCode(this.instanceId);
        int remindIdHash = Long.hashCode(this.remindId);
        int titleHash = this.title != null ? this.title.hashCode() : 0;
        int descHash = this.desc != null ? this.desc.hashCode() : 0;
        int locationHash = this.location != null ? this.location.hashCode() : 0;
        int minuteHash = Integer.hashCode(this.minute);
        int startTimeHash = Long.hashCode(this.startTime);
        int wholeDayHash = this.wholeDay ? 1 : 0;
        int endTimeHash = Long.hashCode(this.endTime);
        int hasRemindHash = this.hasRemind ? 1 : 0;
        int fromTypeHash = Integer.hashCode(this.fromType);
        int calReminderHash = 0;
        WwCalendar.CalReminder reminder = this.calReminder;
        if (reminder != null) {
            calReminderHash = ((Object) reminder).hashCode();
        }
        // Folds the field hashes with the usual multiply-by-31 chain, in the same field order as
        // equals.
        return (((((((((((eventIdHash * 31 + instanceIdHash) * 31 + remindIdHash) * 31 + titleHash) * 31 + descHash) * 31
                + locationHash) * 31 + minuteHash) * 31 + startTimeHash) * 31 + wholeDayHash) * 31 + endTimeHash) * 31
                + hasRemindHash) * 31 + fromTypeHash) * 31 + calReminderHash;
    }
}
