/*
 * Shows a meeting appointment message as a card whose summary names the creator and describes the
 * meeting. buildMessageSummary parses the appointment from the raw message's buffer and stores its
 * type, creator, time text and remark for the getters. It then chooses a summary by meeting type
 * and by whether the creator is the current account. When the creator's name is needed, the
 * summary is written at once from cached conversation data and written again after updateUsers
 * reports back. Because the card is captured by those callbacks, its summary can change after the
 * method has returned.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.voip.api.IVoip;

@KeepAnnotation
public final class MeetingAppointMessageItem extends BaseMessageItem2<VoipConference.ShowMeetingAppointMessage> {

    private VoipConference.MeetingAppoint appoint;
    /**
     * Set in buildMessageSummary before either runnable is built, so getCreatorId in the callbacks
     * reads the creator of this appointment.
     */
    private long creatorId;

    private String remark;

    private String timeText;
    /**
     * Defaults to 1 and is replaced by the raw message's meetingappoingtype during
     * buildMessageSummary; it picks both the summary branch and the resource in
     * formatMeetingSummary.
     */
    private int meetingType = 1;

    /**
     * Types 4, 5 and 6 each use their own resource with only the creator name and theme. Type 2
     * and every other value share one resource that also takes the reminder length, given to
     * formatDuration as an absolute value, so a reminderTime of -900 and one of 900 format alike.
     * A null theme is passed as null.
     */
    private final String formatMeetingSummary(VoipConference.MeetingAppoint appoint, String creatorName) {
        String theme;
        switch (this.meetingType) {
            case 2: {
                byte[] themeBytes = appoint.theme;
                theme = themeBytes != null ? ByteStringUtil.toUtf8String(themeBytes) : null;
                String text = ResourceUtils.getString(2131829187, creatorName, theme, DateUtil.formatDuration(Math.abs(appoint.reminderTime)));
                return text;
            }
            case 4: {
                byte[] themeBytes = appoint.theme;
                theme = themeBytes != null ? ByteStringUtil.toUtf8String(themeBytes) : null;
                String text = ResourceUtils.getString(2131829184, creatorName, theme);
                return text;
            }
            case 5: {
                byte[] themeBytes = appoint.theme;
                theme = themeBytes != null ? ByteStringUtil.toUtf8String(themeBytes) : null;
                String text = ResourceUtils.getString(2131829186, creatorName, theme);
                return text;
            }
            case 6: {
                byte[] themeBytes = appoint.theme;
                theme = themeBytes != null ? ByteStringUtil.toUtf8String(themeBytes) : null;
                String text = ResourceUtils.getString(2131829188, creatorName, theme);
                return text;
            }
            default: {
                byte[] themeBytes = appoint.theme;
                theme = themeBytes != null ? ByteStringUtil.toUtf8String(themeBytes) : null;
                String text = ResourceUtils.getString(2131829187, creatorName, theme, DateUtil.formatDuration(Math.abs(appoint.reminderTime)));
                return text;
            }
        }
    }

    public MeetingAppointMessageItem() {
        // Both text fields start empty, so getTimeText and getRemark return "" rather than null
        // before a summary is built.
        String string = "";
        this.timeText = "";
        this.remark = string;
    }

    private final String getMeetingTypeData() {
        VoipConference.MeetingAppoint appoint = this.appoint;
        // Before buildMessageSummary sets appoint, this is null and the method falls through to
        // the second resource.
        Integer openVideo = appoint != null ? appoint.bOpenVideo : null;
        if (openVideo != null && openVideo.intValue() == 1) {
            return ResourceUtils.getString(2131833614);
        }
        return ResourceUtils.getString(2131833407);
    }

    public final VoipConference.MeetingAppoint getMeetingAppoint() {
        return this.appoint;
    }

    public final int getMeetingType() {
        return this.meetingType;
    }

    @Override
    protected MessageNano parseContent(byte[] originalData) throws InvalidProtocolBufferNanoException {
        VoipConference.ShowMeetingAppointMessage message = VoipConference.ShowMeetingAppointMessage.parseFrom(originalData);
        return message;
    }

    public final String getRemark() {
        return this.remark;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        VoipConference.ShowMeetingAppointMessage rawMessage = getRawMessage();
        final VoipConference.MeetingAppoint data;
        try {
            data = VoipConference.MeetingAppoint.parseFrom(rawMessage != null ? rawMessage.meetingAppointBuffer : null);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            // an appointment that does not parse fails the summary, as an unchecked error
            throw new IllegalStateException(e);
        }
        VoipConference.ShowMeetingAppointMessage typeMessage = getRawMessage();
        // A missing raw message leaves meetingType at its current value; it must be read here
        // because the branch below and formatMeetingSummary depend on it.
        if (typeMessage != null) {
            this.meetingType = typeMessage.meetingappoingtype;
        }
        this.appoint = data;
        this.creatorId = data.creator;
        // A fixed resource prefix followed by the begin–end range formatted by IVoip.
        this.timeText = ResourceUtils.getString(2131825100) + IVoip.get().formateTimeCard_CloudMeetingRepository(data.beginTime, data.endTime);
        byte[] remarkBytes = data.remark;
        // An empty remark leaves the previous value, initially "", in place instead of a formatted
        // resource with no text.
        if (remarkBytes.length != 0) {
            byte[] remarkBytes2 = data.remark;
            this.remark = ResourceUtils.getString(2131829940, ByteStringUtil.toUtf8String(remarkBytes2));
        }
        // Type 1 uses one resource filled with the creator's display name and the label from
        // getMeetingTypeData.
        if (this.meetingType == 1) {
            final Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    ConversationEngineDefine.ConversationUser stateById = ConversationManager.getInstance().getConversationStateById(MeetingAppointMessageItem.this.getCreatorId());
                    card.setSummary(ResourceUtils.getString(2131829934, stateById != null ? stateById.getDisplayName() : null, MeetingAppointMessageItem.this.getMeetingTypeData()));
                }
            };
            // Run once now so the card has a summary immediately; the name is null if the creator
            // is not cached yet.
            runnable.run();
            // Refresh the summary once the creator's user info has been loaded
            ConversationManager.getInstance().updateUsers(CollectionHelper.listOf(new Long[]{Long.valueOf(this.creatorId)}), new UserSceneType(4, 0L), new IGetUserByIdCallback() {
                @Override
                public final void onResult(int errorCode, User[] users) {
                    // Runs whatever the errorCode, so the summary is refreshed from the
                    // conversation cache even after a failed lookup.
                    runnable.run();
                }
            });
        } else {
            long creator = data.creator;
            IAccount account = IAccount.get();
            // When the current account created the meeting, no name lookup is needed, and the
            // summary uses the theme and reminder length only.
            if (creator == account.getCurrentVid()) {
                byte[] themeBytes = data.theme;
                card.setSummary(ResourceUtils.getString(2131829185, themeBytes != null ? ByteStringUtil.toUtf8String(themeBytes) : null, DateUtil.formatDuration(Math.abs(data.reminderTime))));
            } else {
                final Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        ConversationEngineDefine.ConversationUser stateById = ConversationManager.getInstance().getConversationStateById(MeetingAppointMessageItem.this.getCreatorId());
                        card.setSummary(MeetingAppointMessageItem.this.formatMeetingSummary(data, stateById != null ? stateById.getDisplayName() : null));
                    }
                };
                runnable.run();
                // Refresh the summary once the creator's user info has been loaded
                ConversationManager.getInstance().updateUsers(CollectionHelper.listOf(new Long[]{Long.valueOf(this.creatorId)}), new UserSceneType(4, 0L), new IGetUserByIdCallback() {
                    @Override
                    public final void onResult(int errorCode, User[] users) {
                        runnable.run();
                    }
                });
            }
        }
        return card;
    }

    public final long getCreatorId() {
        return this.creatorId;
    }

    public final String getTimeText() {
        return this.timeText;
    }

    @Override
    protected int getLayoutType(boolean isForSend) {
        // Sent and received messages share the same layout type.
        return 184;
    }
}
