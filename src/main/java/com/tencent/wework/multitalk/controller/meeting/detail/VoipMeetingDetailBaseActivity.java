package com.tencent.wework.multitalk.controller.meeting.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteStringUtil;
import unnamed.CloudMeetingRepository;
import unnamed.ContactItem;
import unnamed.ListItem3;
import unnamed.MeetingCreatorAdapter;
import unnamed.MeetingItem;

/**
 * The base of the meeting detail screens: the appointment they are opened with (its bytes in
 * EXTRA_APPOINT) and the states of a meeting that they show.
 */
public class VoipMeetingDetailBaseActivity extends SuperActivity {

    static final String EXTRA_APPOINT = "extra_appoint";

    /**
     * The screens opened with a meeting's id alone (a conversation's meeting message) show the
     * appointment of that id, as the meeting service answers it, before they are created.
     */
    protected void useAppointOfMeeting(long meetingId) {
        VoipConference.MeetingAppoint param = new VoipConference.MeetingAppoint();
        param.meetingId = meetingId;
        param.providerType = 1;
        unnamed.MeetingAppointRequester.INSTANCE.requestData(param, (unnamed.ResultCallback5) result -> {
            if (result != null) {
                getIntent().putExtra(EXTRA_APPOINT, com.google.protobuf.nano.MessageNano.toByteArray((VoipConference.MeetingAppoint) result));
            }
            return null;
        }, (unnamed.ErrorCallback) (code, detail) -> null);
    }

    /** The appointment the screen shows (empty when the intent carries none that reads). */
    protected VoipConference.MeetingAppoint appoint = new VoipConference.MeetingAppoint();
    protected final MeetingCreatorAdapter adapter = new MeetingCreatorAdapter();

    /** The meeting (its theme and time) and its members, a row each. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appoint = VoipConference.MeetingAppoint.parseFrom(getIntent().getByteArrayExtra(EXTRA_APPOINT));
        } catch (Exception e) {
            unnamed.Logger2.warn("VoipMeetingDetail", "appoint unreadable ", e);
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        final String time = CloudMeetingRepository.INSTANCE.formatDateRange(appoint.beginTime, appoint.endTime);
        final MeetingItem meeting = new MeetingItem(ByteStringUtil.toUtf8String(appoint.theme), time, null,
                ByteStringUtil.toUtf8String(appoint.remark), false, true, appoint.meetingType);
        long[] vids = new long[appoint.members == null ? 0 : appoint.members.length];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = appoint.members[i].memberVid;
        }
        showRows(meeting, new User[0]);
        IUserManager.get().getUserByIdWithConversation(vids, 0, 0L, (errorCode, users) -> showRows(meeting, users));
    }

    protected void showRows(MeetingItem meeting, User[] users) {
        List<ListItem3<?>> rows = new ArrayList<>();
        rows.add(meeting);
        for (User user : users == null ? new User[0] : users) {
            if (user != null) {
                ContactItem row = new ContactItem(user.getHeadUrl(), user.getDisplayName());
                row.setVid(user.getRemoteId());
                rows.add(row);
            }
        }
        adapter.setList(rows);
    }

    /** The state a meeting's detail is shown in: going on, or about to begin. */
    public enum StateStyle {
        MS_IS_PROGRESS,
        MS_IS_READY_TO_PROGRESS
    }
}
