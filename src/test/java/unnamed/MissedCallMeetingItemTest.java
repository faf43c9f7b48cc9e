package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.VoipConference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MissedCallMeetingItemTest {

    @Test
    public void aMissedVideoMeetingIsSummedUpWithItsTypeAndRemark() {
        VoipConference.MeetingAppoint appoint = new VoipConference.MeetingAppoint();
        appoint.bOpenVideo = 1;
        appoint.remark = "Quarterly review".getBytes(StandardCharsets.UTF_8);
        VoipConference.ShowMisscallMeetingAppointMessage message = new VoipConference.ShowMisscallMeetingAppointMessage();
        message.meetingappoingtype = 4;
        message.meetingAppointBuffer = MessageNano.toByteArray(appoint);

        MissedCallMeetingItem item = new MissedCallMeetingItem();
        item.setOriginalData(MessageNano.toByteArray(message));
        CardModel.Card card = item.buildMessageSummary();

        assertEquals("Missed meeting (Video meeting)", card.getSummary().toString());
        assertEquals("You missed a meeting: Quarterly review", item.getRemarkSummary());
        assertEquals(4, item.getMeetingAppointType());
    }

    @Test
    public void anAppointmentWithoutVideoIsAVoiceMeeting() {
        VoipConference.ShowMisscallMeetingAppointMessage message = new VoipConference.ShowMisscallMeetingAppointMessage();
        message.meetingappoingtype = 3;
        message.meetingAppointBuffer = MessageNano.toByteArray(new VoipConference.MeetingAppoint());

        MissedCallMeetingItem item = new MissedCallMeetingItem();
        item.setOriginalData(MessageNano.toByteArray(message));

        assertEquals("Missed meeting (Voice meeting)", item.buildMessageSummary().getSummary().toString());
        assertEquals("", item.getRemarkSummary());
    }
}
