package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.msg.controller.MessageListActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CalendarGroupUtilTest {

    private static final long SELF = 1688850000000001L;

    @Test
    public void theAttendeesOfAnEventGetAGroupChatWithItsCreator() {
        GrandProfileService.getService().AutoLogin();
        Activity activity = Robolectric.setupActivity(Activity.class);
        WwCalendar.CalOccurrence occurrence = new WwCalendar.CalOccurrence();
        occurrence.event = new CalendarCgi.ScheduleDetail();
        occurrence.event.subject = "Planning".getBytes(StandardCharsets.UTF_8);
        occurrence.event.scheduleId = "s1".getBytes(StandardCharsets.UTF_8);
        occurrence.event.createVid = SELF;
        occurrence.event.attendees = new CalendarCgi.Attendees[]{attendee(1688850000000003L), attendee(1688850000000004L)};

        CalendarGroupUtil.companion.resolveAttendees(activity, occurrence);
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        Conversation group = ConversationService.getService().getConversation(started.getLongExtra("extra_conversation_id", 0L));
        assertEquals(3, ConversationItem.getMemberCount(group));
    }

    private static CalendarCgi.Attendees attendee(long vid) {
        CalendarCgi.Attendees attendee = new CalendarCgi.Attendees();
        attendee.vid = vid;
        return attendee;
    }
}
