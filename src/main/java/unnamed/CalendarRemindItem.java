/*
 * Wraps one calendar occurrence as a remindable item, giving its title, location and reminder
 * text; each is empty when the needed calendar data is missing.
 */
package unnamed;

import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.foundation.model.pb.WwCalendar;

public class CalendarRemindItem
  implements RemindableItem, Comparable<Object>
{
  private WwCalendar.CalOccurrence calOccurrence;
  /**
   * Set by the constructor; not read anywhere in this class.
   */
  public long extraTime;

  public CalendarRemindItem(WwCalendar.CalOccurrence calendarOccurrence, long extra)
  {
    this.calOccurrence = calendarOccurrence;
    this.extraTime = extra;
  }

  @Override
  public WwCalendar.CalOccurrence getOccurrence()
  {
    return this.calOccurrence;
  }

  @Override
  public int compareTo(Object other)
  {
    // Every item compares equal to any object, so a stable sort such as Collections.sort leaves
    // these items in input order.
    return 0;
  }

  @Override
  public String getDescription()
  {
    // Only the first reminder time is used. Bits 1 and 4 of the event flag become the two booleans
    // passed along.
    if ((this.calOccurrence == null) || (this.calOccurrence.event == null) || (this.calOccurrence.event.remindertime == null) || (this.calOccurrence.event.remindertime.length == 0))
      return "";
    boolean bool1 = ResourceUtils.isFlagSet(this.calOccurrence.event.flag, 1L);
    boolean bool2 = ResourceUtils.isFlagSet(this.calOccurrence.event.flag, 4L);
    long l1 = this.calOccurrence.starttime;
    Logger.o("CalEventRemindItem", new Object[] { "startTime1", Long.valueOf(l1) });
    long l2 = l1;
    if (l1 < 1L)
    {
      l2 = l1;
      if (this.calOccurrence.event.idxinfo != null)
      {
        l2 = this.calOccurrence.event.idxinfo.starttime;
        Logger.o("CalEventRemindItem", new Object[] { "startTime2", Long.valueOf(l2) });
      }
    }
    return IEnterprise.get().getRemindNotificationDialogStringByTime(bool1, bool2, this.calOccurrence.event.remindertime[0], 1000L * l2);
  }

  @Override
  public String getLocation()
  {
    if ((this.calOccurrence == null) || (this.calOccurrence.event == null))
      return "";
    return StringUtil.nullToEmpty(this.calOccurrence.event.location);
  }

  @Override
  public String getTitle()
  {
    if ((this.calOccurrence == null) || (this.calOccurrence.event == null))
      return "";
    return StringUtil.nullToEmpty(this.calOccurrence.event.subject);
  }
}
