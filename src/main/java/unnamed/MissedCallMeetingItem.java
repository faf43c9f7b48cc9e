/*
 * Shows a missed meeting-appointment notice. parseContent decodes the stored bytes into the notice
 * message. buildMessageSummary then decodes the appointment embedded in it and stores the
 * appointment, its type and the inviter id in the fields that the getters return. It also builds a
 * remark line and picks the summary string by appointment type, each string including audio or
 * video wording. For type 2 the summary names the inviter, and the inviter's user data is
 * requested with a callback that ignores the result.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.VoipConference;

@KeepAnnotation
public final class MissedCallMeetingItem extends BaseMessageItem2<VoipConference.ShowMisscallMeetingAppointMessage> {
    private VoipConference.MeetingAppoint meetingAppoint;
    /**
     * Stays 1 when there is no raw message, and that value falls into the default summary branch.
     */
    private int meetingAppointType = 1;
    private long inviteVid;
    private String remarkSummary = "";
    private String emptyText = "";

    @Override
    protected int getLayoutType(boolean isMine) {
        // The same layout is used for the user's own messages and for everyone else's.
        return 186;
    }

    private final String getMeetingTypeData() {
        VoipConference.MeetingAppoint meetingAppoint2 = this.meetingAppoint;
        Integer openVideo = meetingAppoint2 != null ? meetingAppoint2.bOpenVideo : null;
        // Video wording is used only when bOpenVideo is 1; no appointment, a null value or any
        // other number gives audio wording.
        if (openVideo == null || openVideo.intValue() != 1) {
            String string = WwUtil.getString(R.string.voip_meeting_audio);
            Preconditions.checkNotNullValue(string, "WwUtil.getString(R.string.voip_meeting_audio)");
            return string;
        }
        String string2 = WwUtil.getString(R.string.voip_meeting_video);
        Preconditions.checkNotNullValue(string2, "WwUtil.getString(R.string.voip_meeting_video)");
        return string2;
    }

    public final VoipConference.MeetingAppoint getMeetingAppoint() {
        return this.meetingAppoint;
    }

    public final int getMeetingAppointType() {
        return this.meetingAppointType;
    }

    @Override
    protected MessageNano parseContent(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        VoipConference.ShowMisscallMeetingAppointMessage message = VoipConference.ShowMisscallMeetingAppointMessage.parseFrom(data);
        Preconditions.checkNotNullValue(message, "VoipConference.ShowMissc\u2026e.parseFrom(originalData)");
        return message;
    }

    public final String getRemarkSummary() {
        return this.remarkSummary;
    }

    @Override
    protected Card buildMessageSummary() {
        byte[] appointBuffer = null;
        Card card = new Card();
        VoipConference.ShowMisscallMeetingAppointMessage rawMessage2 = getRawMessage();
        if (rawMessage2 != null) {
            appointBuffer = rawMessage2.meetingAppointBuffer;
        }
        VoipConference.MeetingAppoint appoint;
        try {
            // Decodes the appointment bytes carried inside the notice.
            appoint = VoipConference.MeetingAppoint.parseFrom(appointBuffer);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            // an appointment that does not parse fails the summary, as an unchecked error
            throw new IllegalStateException(e);
        }
        VoipConference.ShowMisscallMeetingAppointMessage rawMessage3 = getRawMessage();
        if (rawMessage3 != null) {
            // The type must be read before the switch below, which chooses the summary from it.
            this.meetingAppointType = rawMessage3.meetingappoingtype;
        }
        // Assigned before the switch because getMeetingTypeData reads this field, not the local
        // variable.
        this.meetingAppoint = appoint;
        VoipConference.ShowMisscallMeetingAppointMessage rawMessage4 = getRawMessage();
        this.inviteVid = rawMessage4 != null ? rawMessage4.inviteVid : 0;
        Preconditions.checkNotNullValue(appoint.remark, "data.remark");
        // Only a non-empty remark sets remarkSummary; an empty one leaves the previous value,
        // which is empty text at first.
        if (!(appoint.remark.length == 0)) {
            byte[] remark = appoint.remark;
            Preconditions.checkNotNullValue(remark, "data.remark");
            String string = WwUtil.getString(R.string.voip_meeting_missed_tip, ByteStringUtil.toUtf8String(remark));
            Preconditions.checkNotNullValue(string, "WwUtil.getString(R.strin\u2026ta.remark.toUtf8String())");
            this.remarkSummary = string;
        }
        switch (this.meetingAppointType) {
            case 2:
                // The inviter's name comes from the conversation state already known for that vid;
                // if there is none, null is passed into the format.
                ConversationEngineDefine.ConversationUser conversationStateById = ConversationManager.getInstance().getConversationStateById(this.inviteVid);
                card.setSummary((CharSequence) WwUtil.getString(R.string.voip_meeting_missed_5, conversationStateById != null ? conversationStateById.getDisplayName() : null, getMeetingTypeData()));
                UserSceneType userSceneType = new UserSceneType(11, 0);
                // Requests the inviter's user data through the shared no-op callback, so nothing
                // here waits for or uses the result.
                ConversationManager.getInstance().fetchUserItemByScene(this.inviteVid, userSceneType, EmptyUserCallback.INSTANCE, true);
                break;
            case 3:
                card.setSummary((CharSequence) WwUtil.getString(R.string.voip_meeting_missed_3, getMeetingTypeData()));
                break;
            case 4:
                card.setSummary((CharSequence) WwUtil.getString(R.string.voip_meeting_missed_4, getMeetingTypeData()));
                break;
            // Covers type 1, the initial value, and any type other than 2, 3 or 4.
            default:
                card.setSummary((CharSequence) WwUtil.getString(R.string.voip_meeting_missed_1, getMeetingTypeData()));
                break;
        }
        return card;
    }

    public final long getInviteVid() {
        return this.inviteVid;
    }
}
