/*
 * Turns a shared calendar event message into a chat card. buildMessageSummary decodes the event's
 * subject and location, builds the time text with CalEventNoticeCard's shared TimeFormatter, and
 * records who made the event. It then sets the summary to a resource prefix followed by the
 * subject. When the event's source type is 3, a sender found in the event's e-mail list supplies
 * the name and the creator vid is set to -1. The layout type depends on whether the message is the
 * user's own.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class CalEventShareCard
  extends BaseMessageItem2<WwCalendar.CalEventShareMessage>
{
  /**
   * Holds a Helper with no state or methods; time formatting goes through
   * CalEventNoticeCard.formatter instead.
   */
  public static final CalEventShareCard.Helper formatter = new CalEventShareCard.Helper(null);
  /** What the card shows of the shared event: its subject, time, place and who made it. */
  private String subject = "";
  private String timeText = "";
  private String locationText = "";
  /**
   * Creator's vid from the event, or -1 when the sender comes from an e-mail entry; it keeps its
   * previous value when the message has no event.
   */
  private long creatorVid;
  /**
   * Sender name, filled only from e-mail entries of source type 3 events; otherwise it stays "".
   */
  private String senderName = "";

  @Override
  protected MessageNano parseContent(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException
  {
    WwCalendar.CalEventShareMessage message = WwCalendar.CalEventShareMessage.parseFrom(data);
    return message;
  }

  @Override
  public boolean canShowDetail()
  {
    return true;
  }

  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card card = new CardModel.Card();
    // Each field below is read from the proto separately with its own null chain, so a missing
    // part only blanks or defaults that one field.
    WwCalendar.CalEventShareMessage message = getMessageProto();
    CalendarCgi.ScheduleDetail event;
    byte[] subjectBytes;
    String subjectText;
    if (message == null || (event = message.event) == null || (subjectBytes = event.subject) == null
        || (subjectText = ByteStringUtil.bytesToString(subjectBytes)) == null) {
      subjectText = "";
    }
    this.subject = subjectText;

    // Reuses the notice card's formatter; as there, end time goes before start time in its
    // parameters.
    CalEventNoticeCard.TimeFormatter timeFormatter = CalEventNoticeCard.formatter;

    WwCalendar.CalEventShareMessage endMessage = getMessageProto();
    CalendarCgi.ScheduleDetail endEvent;
    CalendarCgi.ScheduleIndex endIndex;
    long endTime;
    if (endMessage != null && (endEvent = endMessage.event) != null && (endIndex = endEvent.idxinfo) != null) {
      endTime = endIndex.endtime;
    } else {
      endTime = 0L;
    }

    WwCalendar.CalEventShareMessage startMessage = getMessageProto();
    CalendarCgi.ScheduleDetail startEvent;
    CalendarCgi.ScheduleIndex startIndex;
    long startTime;
    if (startMessage != null && (startEvent = startMessage.event) != null && (startIndex = startEvent.idxinfo) != null) {
      startTime = startIndex.starttime;
    } else {
      startTime = 0L;
    }

    WwCalendar.CalEventShareMessage flagMessage = getMessageProto();
    CalendarCgi.ScheduleDetail flagEvent;
    Long flag;
    if (flagMessage != null && (flagEvent = flagMessage.event) != null) {
      flag = flagEvent.flag;
    } else {
      flag = null;
    }

    WwCalendar.CalEventShareMessage typeMessage = getMessageProto();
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

    WwCalendar.CalEventShareMessage intervalMessage = getMessageProto();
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
    // Unlike CalEventNoticeCard, the time text gets no prefix, and there is no message-level time
    // string to prefer.
    this.timeText = timeFormatter.buildTimeText(endTime, startTime, flag, repeatType, repeatInterval);

    WwCalendar.CalEventShareMessage locationMessage = getMessageProto();
    CalendarCgi.ScheduleDetail locationEvent;
    byte[] locationBytes;
    String location;
    if (locationMessage == null || (locationEvent = locationMessage.event) == null || (locationBytes = locationEvent.location) == null
        || (location = ByteStringUtil.bytesToString(locationBytes)) == null) {
      location = "";
    }
    this.locationText = location;

    WwCalendar.CalEventShareMessage creatorMessage = getMessageProto();
    // There is no default here, so without an event creatorVid keeps the value from any earlier
    // run.
    if (creatorMessage != null)
    {
      CalendarCgi.ScheduleDetail creatorEvent = creatorMessage.event;
      if (creatorEvent != null) {
        this.creatorVid = creatorEvent.createVid;
      }
    }

    WwCalendar.CalEventShareMessage sourceMessage = getMessageProto();
    Integer sourceType = null;
    if (sourceMessage != null)
    {
      CalendarCgi.ScheduleDetail sourceEvent = sourceMessage.event;
      if (sourceEvent != null)
      {
        CalendarCgi.ScheduleSourceInfo sourceInfo = sourceEvent.sourceInfo;
        if (sourceInfo != null) {
          sourceType = sourceInfo.sourceType;
        }
      }
    }
    // Only source type 3 reads the e-mail list; for other types senderName and creatorVid keep
    // what was set above.
    if (sourceType != null && sourceType.intValue() == 3)
    {
      WwCalendar.CalEventShareMessage emailMessage = getMessageProto();
      if (emailMessage != null)
      {
        CalendarCgi.ScheduleDetail emailEvent = emailMessage.event;
        if (emailEvent != null)
        {
          CalendarCgi.ScheduleSourceInfo sourceInfo = emailEvent.sourceInfo;
          if (sourceInfo != null)
          {
            CalendarCgi.ScheduleSourceInfo.EmailParam[] emails = sourceInfo.emails;
            if (emails != null)
            {
              // Every entry flagged as sender overwrites the name, so with several flagged the
              // last one wins. creatorVid becomes -1 in place of the event's creator vid.
              for (CalendarCgi.ScheduleSourceInfo.EmailParam email : emails)
              {
                if (email.isSender)
                {
                  // The sender comes from an e-mail, not from a user id
                  this.senderName = ByteStringUtil.bytesToString(email.name);
                  this.creatorVid = -1L;
                }
              }
            }
          }
        }
      }
    }
    StringBuilder builder = new StringBuilder();
    // The summary is an outer resource string formatted with a second resource string, followed
    // directly by the subject.
    builder.append(ResourceUtils.getString(2131824086, new Object[] { ResourceUtils.getString(2131823119) }));
    builder.append(this.subject);
    card.setSummary(builder.toString());
    return card;
  }

  @Override
  protected int getLayoutType(boolean isSelf)
  {
    if (isSelf) {
      return 180;
    }
    return 181;
  }

  @Metadata
  public static final class Helper
  {
    private Helper() {}

    public Helper(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
