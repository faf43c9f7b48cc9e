/*
 * Turns a calendar notice message into a chat card and keeps the texts the card view reads back
 * through the getters: title, subject, description, location and content. buildMessageSummary
 * drives everything. It stores the event creator's vid, then fills each field from the parsed
 * proto and the creator's display name, and finally sets the card summary to the abstract. The
 * fields are shared state between the update methods, so they must run in the order that method
 * uses. Messages of type 7 read the calendar detail instead of the event detail for subject and
 * description. The static TimeFormatter turns event start, end, flags and repeat rules into one
 * line of text, and CalEventShareCard reuses it.
 */
package unnamed;

import android.text.format.DateFormat;
import android.text.format.Time;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.Arrays;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

@Metadata
public final class CalEventNoticeCard
  extends BaseMessageItem2<WwCalendar.CalEventNoticeCardMessage>
  implements IGetUserByIdCallback
{
  /**
   * One formatter with no state, shared by every card; CalEventShareCard also calls its
   * buildTimeText.
   */
  public static final CalEventNoticeCard.TimeFormatter formatter = new CalEventNoticeCard.TimeFormatter(null);
  /**
   * Location and content start as "" from the constructor. Each run of buildMessageSummary
   * replaces them with the event's decoded bytes, or with "" when any part is missing.
   */
  private String location;
  private String content;
  /**
   * Vid of the event creator, 0 when the message has no event. updateTitle and buildAbstract look
   * the creator up by it, so it must be set before either runs.
   */
  private long eventCreateVid;
  /**
   * Title shown on the card; updateTitle only overwrites it with a usable value, so it can keep ""
   * or an earlier value.
   */
  private String title = "";
  /**
   * For type 7 this is the calendar's description; otherwise it is the message time text, or a
   * formatted event time, behind a fixed resource prefix.
   */
  private String description = "";
  /** The event's subject (the calendar's title for type 7). */
  private String subject = "";

  public CalEventNoticeCard()
  {
    this.location = "";
    this.content = "";
  }

  /**
   * Sets subject from the calendar title for type 7 and from the event subject otherwise. Any null
   * link in the chain, including a failed byte decode, leaves subject as "".
   */
  private final void updateSubject()
  {
    // getMessageProto() is dereferenced here before the null checks below, so a null message fails at
    // this point.
    if (getMessageProto().type == 7)
    {
      WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
      CalendarCgi.CalendarDetail calendar;
      byte[] titleBytes;
      String text;
      if (message == null || (calendar = message.cal) == null || (titleBytes = calendar.title) == null
          || (text = ByteStringUtil.bytesToString(titleBytes)) == null) {
        text = "";
      }
      this.subject = text;
    }
    else
    {
      WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
      CalendarCgi.ScheduleDetail event;
      byte[] subjectBytes;
      String text;
      if (message == null || (event = message.event) == null || (subjectBytes = event.subject) == null
          || (text = ByteStringUtil.bytesToString(subjectBytes)) == null) {
        text = "";
      }
      this.subject = text;
    }
  }

  /**
   * Keeps the previous title when the message title is missing or StringsKt.isBlank rejects it; type 7 has no
   * fallback.
   */
  private final void updateTitle()
  {
    if (getMessageProto().type == 7)
    {
      WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
      if (message != null)
      {
        byte[] titleBytes = message.title;
        if (titleBytes != null)
        {
          String text = ByteStringUtil.bytesToString(titleBytes);
          if (text != null)
          {
            if (StringsKt.isBlank(text)) {
              text = null;
            }
            if (text != null) {
              this.title = text;
            }
          }
        }
      }
    }
    else
    {
      WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
      if (message != null)
      {
        byte[] titleBytes = message.title;
        if (titleBytes != null)
        {
          String text = ByteStringUtil.bytesToString(titleBytes);
          if (text != null)
          {
            if (StringsKt.isBlank(text)) {
              text = null;
            }
            if (text != null)
            {
              this.title = text;
              return;
            }
          }
        }
      }
      // Fallback for a missing or blank title: a resource string formatted with the creator's
      // display name in this conversation. If the manager or the user is not available, the title
      // is left unchanged, and a later onResult with error code 0 runs this again.
      ConversationManager manager = ConversationManager.getInstance();
      if (manager != null)
      {
        ConversationEngineDefine.ConversationUser user = manager.getConversationUser(this.eventCreateVid);
        if (user != null) {
          this.title = ResourceUtils.getString(2131829904, new Object[] { user.getConversationDisplayName(getConversationID(), true) });
        }
      }
    }
  }

  /**
   * Returns the message abstract when it decodes to non-blank text. Otherwise it formats a
   * resource string with the creator's display name and the current subject, and returns "" when
   * the creator is unknown. It only reads state, so subject and eventCreateVid must already be
   * set.
   */
  private final String buildAbstract()
  {
    WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
    String text;
    resolved:
    {
      if (message != null)
      {
        byte[] abstractBytes = message.abstract_;
        if (abstractBytes != null)
        {
          text = ByteStringUtil.bytesToString(abstractBytes);
          if (text != null)
          {
            if (StringsKt.isBlank(text)) {
              text = null;
            }
            if (text != null) {
              break resolved;
            }
          }
        }
      }
      ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationUser(this.eventCreateVid);
      text = null;
      if (user != null)
      {
        String displayName = user.getConversationDisplayName(getConversationID(), true);
        // subject starts as "" and is only ever assigned non-null text, so this guard just keeps
        // the format argument non-null.
        CharSequence subjectText = this.subject;
        if (subjectText == null) {
          subjectText = "";
        }
        text = ResourceUtils.getString(2131829903, new Object[] { displayName, subjectText });
      }
    }
    if (text == null) {
      text = "";
    }
    return text;
  }

  /**
   * For type 7, copies the calendar description as is. Otherwise it uses the message time text
   * when non-blank, or builds one with TimeFormatter from the event fields, then prefixes it with
   * a resource string.
   */
  private final void updateDescription()
  {
    if (getMessageProto().type == 7)
    {
      WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
      CalendarCgi.CalendarDetail calendar;
      byte[] describeBytes;
      String text;
      if (message == null || (calendar = message.cal) == null || (describeBytes = calendar.describe) == null
          || (text = ByteStringUtil.bytesToString(describeBytes)) == null) {
        text = "";
      }
      this.description = text;
    }
    else
    {
      WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
      String text;
      resolved:
      {
        if (message != null)
        {
          byte[] timeBytes = message.time;
          if (timeBytes != null)
          {
            text = ByteStringUtil.bytesToString(timeBytes);
            if (text != null)
            {
              if (StringsKt.isBlank(text)) {
                text = null;
              }
              if (text != null) {
                break resolved;
              }
            }
          }
        }
        // Each input falls back on its own: missing times become 0, while a missing flag or repeat
        // value stays null so that buildTimeText picks its own defaults.
        CalEventNoticeCard.TimeFormatter timeFormatter = CalEventNoticeCard.formatter;

        WwCalendar.CalEventNoticeCardMessage endMessage = getMessageProto();
        CalendarCgi.ScheduleDetail endEvent;
        CalendarCgi.ScheduleIndex endIndex;
        long endTime;
        if (endMessage != null && (endEvent = endMessage.event) != null && (endIndex = endEvent.idxinfo) != null) {
          endTime = endIndex.endtime;
        } else {
          endTime = 0L;
        }

        WwCalendar.CalEventNoticeCardMessage startMessage = getMessageProto();
        CalendarCgi.ScheduleDetail startEvent;
        CalendarCgi.ScheduleIndex startIndex;
        long startTime;
        if (startMessage != null && (startEvent = startMessage.event) != null && (startIndex = startEvent.idxinfo) != null) {
          startTime = startIndex.starttime;
        } else {
          startTime = 0L;
        }

        WwCalendar.CalEventNoticeCardMessage flagMessage = getMessageProto();
        CalendarCgi.ScheduleDetail flagEvent;
        Long flag;
        if (flagMessage != null && (flagEvent = flagMessage.event) != null) {
          flag = flagEvent.flag;
        } else {
          flag = null;
        }

        WwCalendar.CalEventNoticeCardMessage typeMessage = getMessageProto();
        CalendarCgi.ScheduleDetail typeEvent;
        CalendarCgi.ScheduleExtra typeExtra;
        CalendarCgi.ScheduleRepeat typeRepeat;
        Integer repeatType;
        if (typeMessage != null && (typeEvent = typeMessage.event) != null && (typeExtra = typeEvent.extrainfo) != null
            && (typeRepeat = typeExtra.repeatinfo) != null) {
          repeatType = typeRepeat.repeattype;
        } else {
          repeatType = null;
        }

        WwCalendar.CalEventNoticeCardMessage intervalMessage = getMessageProto();
        CalendarCgi.ScheduleDetail intervalEvent;
        CalendarCgi.ScheduleExtra intervalExtra;
        CalendarCgi.ScheduleRepeat intervalRepeat;
        Integer repeatInterval;
        if (intervalMessage != null && (intervalEvent = intervalMessage.event) != null && (intervalExtra = intervalEvent.extrainfo) != null
            && (intervalRepeat = intervalExtra.repeatinfo) != null) {
          repeatInterval = intervalRepeat.repeatinterval;
        } else {
          repeatInterval = null;
        }

        // End time is passed first, then start time, matching buildTimeText's parameter order.
        text = timeFormatter.buildTimeText(endTime, startTime, flag, repeatType, repeatInterval);
      }
      this.description = text;
      // The prefix is added only on this branch, so type 7 descriptions carry none.
      StringBuilder builder = new StringBuilder();
      builder.append(ResourceUtils.getString(2131825100));
      builder.append(this.description);
      this.description = builder.toString();
    }
  }

  @Override
  protected MessageNano parseContent(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException
  {
    // A parse failure propagates to the caller as InvalidProtocolBufferNanoException.
    return WwCalendar.CalEventNoticeCardMessage.parseFrom(data);
  }

  public final String getEventContent()
  {
    return this.content;
  }

  /**
   * Order matters: the creator vid must be stored before updateTitle and the user request, and
   * updateSubject runs before buildAbstract, which formats the subject.
   */
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card card = new CardModel.Card();
    WwCalendar.CalEventNoticeCardMessage message = getMessageProto();
    CalendarCgi.ScheduleDetail event;
    long createVid;
    // createVid defaults to 0 when the message or its event is missing.
    if (message != null && (event = message.event) != null) {
      createVid = event.createVid;
    } else {
      createVid = 0L;
    }
    this.eventCreateVid = createVid;
    updateTitle();
    // Requests the creator's user record with this card as the callback. onResult then reruns
    // updateTitle, which covers the case where the user was not yet known in the call just above.
    ConversationManager.getInstance().requestUsers(new long[] { this.eventCreateVid }, getConversationId(), this);
    updateSubject();
    // Only the abstract becomes the summary; title, description, location and content stay in
    // fields for the getters.
    card.setSummary(buildAbstract());
    updateDescription();

    // Location and content follow the same rule as the subject: any missing link or failed decode
    // gives "".
    WwCalendar.CalEventNoticeCardMessage locationMessage = getMessageProto();
    CalendarCgi.ScheduleDetail locationEvent;
    byte[] locationBytes;
    String locationText;
    if (locationMessage == null || (locationEvent = locationMessage.event) == null || (locationBytes = locationEvent.location) == null
        || (locationText = ByteStringUtil.bytesToString(locationBytes)) == null) {
      locationText = "";
    }
    this.location = locationText;

    WwCalendar.CalEventNoticeCardMessage contentMessage = getMessageProto();
    CalendarCgi.ScheduleDetail contentEvent;
    byte[] contentBytes;
    String contentText;
    if (contentMessage == null || (contentEvent = contentMessage.event) == null || (contentBytes = contentEvent.content) == null
        || (contentText = ByteStringUtil.bytesToString(contentBytes)) == null) {
      contentText = "";
    }
    this.content = contentText;
    return card;
  }

  public final long getEventCreateVid()
  {
    return this.eventCreateVid;
  }

  public final String getNoticeTitle()
  {
    return this.title;
  }

  public final String getDescription()
  {
    return this.description;
  }

  public final String getEventLocation()
  {
    return this.location;
  }

  @Override
  public void onResult(int errorCode, User[] users)
  {
    // Non-zero error codes are ignored, so the card keeps whatever title it already had.
    if (errorCode == 0)
    {
      updateTitle();
      buildAbstract();
    }
  }

  @Override
  protected int getLayoutType(boolean isSelf)
  {
    // The same layout type is used whether or not the message is the user's own.
    return 179;
  }

  @Metadata
  public static final class TimeFormatter
  {
    private TimeFormatter() {}

    public TimeFormatter(DefaultConstructorMarker marker)
    {
      this();
    }

    /**
     * Returns only the end clock time, for ranges that start and end on the same day; both
     * arguments are milliseconds. With the 24-hour setting it formats "k:mm", so 9:05 stays 9:05
     * and 17:30 stays 17:30.
     */
    private final String formatClock(long startTime, long endTime)
    {
      Time start = new Time();
      start.set(startTime);
      Time end = new Time();
      end.set(endTime);
      if (DateFormat.is24HourFormat(ResourceUtils.context)) {
        return DateFormat.format("k:mm", end.toMillis(true)).toString();
      }
      String text;
      // Both times in the same half of the day: the end only needs the clock time
      if (start.hour < 12 && end.hour < 12 || start.hour >= 12 && end.hour >= 12)
      {
        // In 12-hour display a noon hour stays 12, as in 12:30, while other hours are taken modulo
        // 12. For example, 15:07 gives 3:07 and 9:45 gives 9:45.
        if (end.hour == 12)
        {
          Object[] args = new Object[2];
          args[0] = end.hour;
          args[1] = end.minute;
          text = String.format("%1$d:%2$02d", Arrays.copyOf(args, args.length));
        }
        else
        {
          Object[] args = new Object[2];
          args[0] = end.hour % 12;
          args[1] = end.minute;
          text = String.format("%1$d:%2$02d", Arrays.copyOf(args, args.length));
        }
      }
      else
      {
        // Start and end fall in different halves of the day, so the end text comes from DateUtil
        // with its own formatting instead of the bare clock time.
        text = DateUtil.formatDetailTimeCompat(endTime, false);
      }
      return text;
    }

    /**
     * Times arrive in seconds and are multiplied by 1000 before formatting; note that end comes
     * before start in the parameters. A null flag counts as 0, which selects the start-to-end
     * range and adds no repeat text. The result is the time part followed directly by the repeat
     * part.
     */
    public final String buildTimeText(long endTime, long startTime, Long flag, Integer repeatType, Integer repeatInterval)
    {
      long flagValue;
      if (flag != null) {
        flagValue = flag;
      } else {
        flagValue = 0L;
      }
      String timeText;
      // When hasFlag(flag, 1) holds, only the start is shown: a time-style text within the current
      // year, a date-style text otherwise. The end time is ignored.
      if (ResourceUtils.hasFlag(flagValue, 1L))
      {
        Time now = new Time();
        now.setToNow();
        Time start = new Time();
        long startMillis = 1000L * startTime;
        start.set(startMillis);
        if (DateUtil.isSameYear(now, start)) {
          timeText = TimeTextUtil.formatTime(startMillis, false, 3);
        } else {
          timeText = TimeTextUtil.formatDate(startMillis, 12, 3);
        }
      }
      else
      {
        // Otherwise the text is "start - end". When both fall on the same day the end is cut to
        // its clock time by formatClock; otherwise it gets the same full format as the start. For
        // example, startTime 1,700,000 s becomes 1,700,000,000 ms.
        long startMillis = startTime * 1000L;
        String startText = TimeTextUtil.formatDateTime(startMillis, true, false, false, true, false, false, false, 3, false, true);
        long endMillis = endTime * 1000L;
        String endText;
        if (DateUtil.isSameDay(startMillis, endMillis)) {
          endText = formatClock(startMillis, endMillis);
        } else {
          endText = TimeTextUtil.formatDateTime(endMillis, true, false, false, true, false, false, false, 3, false, true);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(startText);
        builder.append(" - ");
        builder.append(endText);
        timeText = builder.toString();
      }
      long repeatFlagValue;
      if (flag != null) {
        repeatFlagValue = flag;
      } else {
        repeatFlagValue = 0L;
      }
      String repeatText;
      if (ResourceUtils.hasFlag(repeatFlagValue, 8))
      {
        IEnterprise enterprise = IEnterprise.get();
        int type;
        // A missing repeat type defaults to 0 and a missing interval to 1.
        if (repeatType != null) {
          type = repeatType;
        } else {
          type = 0;
        }
        int interval;
        if (repeatInterval != null) {
          interval = repeatInterval;
        } else {
          interval = 1;
        }
        String repeatStringByType = enterprise.getRepeatStringByType(type, interval);
        if (repeatStringByType == null) {
          repeatStringByType = "";
        }
        // Appends nothing when the enterprise returns no repeat string or StringsKt.isBlank rejects it.
        if (!StringsKt.isBlank(repeatStringByType)) {
          // The first format argument is an empty string and the repeat phrase is the second.
          repeatText = ResourceUtils.getString(2131829119, new Object[] { "", repeatStringByType });
        } else {
          repeatText = "";
        }
      }
      else
      {
        repeatText = "";
      }
      StringBuilder builder = new StringBuilder();
      builder.append(timeText);
      builder.append(repeatText);
      return builder.toString();
    }
  }
}
