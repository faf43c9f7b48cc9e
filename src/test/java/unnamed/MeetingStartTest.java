package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwPvmerge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeetingStartTest {

    @Test
    public void aMeetingStartedNowIsTheUsersAndItsRoomLetsAnotherMemberIn() throws Exception {
        VoipConference.MeetingAppoint appoint = new VoipConference.MeetingAppoint();
        appoint.theme = "Crane inspection".getBytes(StandardCharsets.UTF_8);
        VoipConference.MeetingMember member = new VoipConference.MeetingMember();
        member.memberVid = 1688850000000004L;
        appoint.members = new VoipConference.MeetingMember[]{member};
        List<byte[]> answers = new ArrayList<>();
        PvMergeService.getInstance().startMeetAppoint(false, appoint, (code, message, data) -> answers.add(data));
        VoipConference.MeetingAppoint started = VoipConference.StartMeetingAppointRsp.parseFrom(answers.get(0)).appoint;
        assertEquals(1688850000000001L, started.creator);
        assertEquals(1, started.status);

        List<VoipConference.GetMeetingAppointListRsp> lists = new ArrayList<>();
        CloudMeetingMainPageRepository.INSTANCE.fetchMainPageList(false, rsp -> {
            lists.add(rsp);
            return null;
        }, (code, detail) -> null);
        boolean listed = false;
        for (VoipConference.MeetingAppoint meeting : lists.get(0).appointList) {
            listed |= meeting.meetingId == started.meetingId && "Crane inspection".equals(new String(meeting.theme, StandardCharsets.UTF_8));
        }
        assertTrue(listed);

        PvMergeService.getInstance().enterVoipMeeting(1688850000000005L, started.meetingId, started.providerType, (code, message, data) -> answers.add(data));
        WwPvmerge.PVMergeCreateMsg createMsg = WwPvmerge.PVMergeCreateMsg.parseFrom(WwPvmerge.VoipMeetingAddMemberRsp.parseFrom(answers.get(1)).voipBuffer);
        assertEquals(7, createMsg.invitetype);
        PvMergeService.getInstance().getMeetingAppointInfo(started.meetingId, started.providerType, (code, message, data) -> answers.add(data));
        VoipConference.MeetingMember[] members = VoipConference.StartMeetingAppointRsp.parseFrom(answers.get(2)).appoint.members;
        assertEquals(1688850000000005L, members[members.length - 1].memberVid);
    }
}
