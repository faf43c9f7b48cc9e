package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** The calendar event cards of a conversation: a shared event's and a notice's summary, and the event time text. */
@RunWith(RobolectricTestRunner.class)
public class CalEventCardTest {

    private static long seconds(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    @Test
    public void aSharedEventIsSummedUpAsEventAndItsSubject() {
        WwCalendar.CalEventShareMessage share = new WwCalendar.CalEventShareMessage();
        share.event = new CalendarCgi.ScheduleDetail();
        share.event.subject = "Quarterly review".getBytes(StandardCharsets.UTF_8);
        share.event.idxinfo = new CalendarCgi.ScheduleIndex();
        share.event.idxinfo.starttime = seconds(9, 0);
        share.event.idxinfo.endtime = seconds(10, 0);
        WwMessage.Message info = new WwMessage.Message();
        info.content = MessageNano.toByteArray(share);
        Message message = Message.NewMessage(0L, MessageNano.toByteArray(info));

        BaseMessageItem2 item = BaseMessageItem2.buildMessageItems(new CalEventShareCard(), null, message).get(0);

        assertTrue(item instanceof CalEventShareCard);
        assertEquals("[Event]Quarterly review", item.getSummary().toString());
    }

    @Test
    public void aNoticeWithoutItsOwnAbstractIsSummedUpAsCreatorAndSubject() {
        WwCalendar.CalEventNoticeCardMessage notice = new WwCalendar.CalEventNoticeCardMessage();
        notice.event = new CalendarCgi.ScheduleDetail();
        notice.event.subject = "Quarterly review".getBytes(StandardCharsets.UTF_8);
        notice.event.createVid = 1688850000000001L;
        WwMessage.Message info = new WwMessage.Message();
        info.content = MessageNano.toByteArray(notice);
        Message message = Message.NewMessage(0L, MessageNano.toByteArray(info));

        BaseMessageItem2 item = BaseMessageItem2.createFromMessage(new CalEventNoticeCard(), null, message);

        assertTrue(item.getSummary().toString(), item.getSummary().toString().endsWith(": Quarterly review"));
    }

    @Test
    public void aRangeWithinOneDayShowsTheEndAsAClockTimeAndAStartOnlyEventNoRange() {
        long start = seconds(13, 0);
        long end = seconds(15, 30);

        String range = CalEventNoticeCard.formatter.buildTimeText(end, start, 0L, null, null);
        String startOnly = CalEventNoticeCard.formatter.buildTimeText(end, start, 1L, null, null);

        assertTrue(range, range.endsWith(" - 3:30"));
        assertFalse(startOnly, startOnly.contains(" - "));
    }
}
