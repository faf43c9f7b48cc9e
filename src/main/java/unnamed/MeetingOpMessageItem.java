/*
 * Builds the text for a meeting activity message. It parses the item's raw bytes as a meeting
 * message, takes the operation extension and asks the user manager for the member that the
 * operation names. When the lookup succeeds, the callback writes a sentence from the member's
 * name, the operation status and the meeting topic, makes the topic end clickable so it opens the
 * meeting details, and stores the result as the item's content and summary. The Card returned by
 * buildMessageSummary is never filled, so the text reaches the list only through setContent and
 * setSummary. Anything thrown while parsing or starting the lookup is printed, and the empty card
 * is still returned.
 */
package unnamed;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.meeting.api.IMeeting;
import com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param;
import com.tencent.wework.meeting.api.ViewMeetingByUserActivity_Param;

public class MeetingOpMessageItem extends MessageCard {
    @Override
    protected Card buildMessageSummary() {
        Card card = new Card();
        try {
            // getRawBytes comes from MessageCard; the bytes are decoded as a meeting message and
            // its operation extension is read.
            final RTXReplaceProtocol.WWMeetingOpMsg wWMeetingOpMsg = RTXReplaceProtocol.WWMeetingMsg.parseFrom(getRawBytes()).getExtension(RTXReplaceProtocol.op);
            IUserManager.get().getUserByIdWithScene(wWMeetingOpMsg.vid, 4, 0, new IGetUserCallback() {
                @Override
                public void onResult(int i, User user) {
                    String string;
                    // A non-zero result or a null user leaves the content and summary as they
                    // were.
                    if (i == 0 && user != null) {
                        // When the member is the logged-in account, the "you" wording replaces the
                        // name.
                        if (user.getRemoteId() == MK.service(IAccount.class).getVid()) {
                            string = WwUtil.getString(R.string.meeting_message_op_you);
                        } else {
                            // The display name may take the member's nickname in this
                            // conversation.
                            string = user.getDisplayName(ConversationManager.getInstance().getConversationNickName(user.getRemoteId(), MeetingOpMessageItem.this.getConversationID()), false, 0);
                        }
                        String str = "";
                        // Status 1, 2, 3 and 5 each pick a string. Any other status leaves str
                        // empty, so both the content and the summary become empty text.
                        if (wWMeetingOpMsg.status == 1) {
                            str = WwUtil.getString(R.string.meeting_message_op_join, string, StringUtil.nonNullString(wWMeetingOpMsg.info.topic));
                        } else if (wWMeetingOpMsg.status == 2) {
                            str = WwUtil.getString(R.string.meeting_message_op_quit, string, StringUtil.nonNullString(wWMeetingOpMsg.info.topic));
                        } else if (wWMeetingOpMsg.status == 3) {
                            str = WwUtil.getString(R.string.meeting_message_op_exit, string, StringUtil.nonNullString(wWMeetingOpMsg.info.topic));
                        } else if (wWMeetingOpMsg.status == 5) {
                            str = WwUtil.getString(R.string.meeting_message_op_hand_up, string, StringUtil.nonNullString(wWMeetingOpMsg.info.topic));
                        }
                        // The clickable range runs from one character before the topic to the end
                        // of the text. For a 30-character text ending in a 4-character topic, it
                        // starts at max(0, 30 - 4 - 1) = 25 and ends at 30.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                        // The meeting topic at the end of the text opens the meeting details
                        LinkSpanner.setClickableSpan(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent;
                                if (wWMeetingOpMsg != null) {
                                    // The creator view opens when the meeting's creator vid equals
                                    // the current vid; every other user gets the participant view.
                                    // Both views receive the conversation ids and the meeting id.
                                    if (wWMeetingOpMsg.info.creatorvid == MK.service(IAccount.class).getCurrentVid()) {
                                        ViewMeetingByCreatorActivity_Param viewMeetingByCreatorActivity_Param = new ViewMeetingByCreatorActivity_Param();
                                        viewMeetingByCreatorActivity_Param.conversationId = MeetingOpMessageItem.this.getConversationId();
                                        viewMeetingByCreatorActivity_Param.conversationRemoteId = MeetingOpMessageItem.this.getConversationRemoteId2();
                                        viewMeetingByCreatorActivity_Param.meetingId = wWMeetingOpMsg.info.meetingid;
                                        intent = IMeeting.get().obtainIntent_ViewMeetingByCreatorActivity(viewMeetingByCreatorActivity_Param, WwUtil.appContext);
                                    } else {
                                        ViewMeetingByUserActivity_Param viewMeetingByUserActivity_Param = new ViewMeetingByUserActivity_Param();
                                        viewMeetingByUserActivity_Param.conversationId = MeetingOpMessageItem.this.getConversationId();
                                        viewMeetingByUserActivity_Param.conversationRemoteId = MeetingOpMessageItem.this.getConversationRemoteId2();
                                        viewMeetingByUserActivity_Param.meetingId = wWMeetingOpMsg.info.meetingid;
                                        intent = IMeeting.get().obtainIntent_ViewMeetingByUserActivity(viewMeetingByUserActivity_Param, WwUtil.appContext);
                                    }
                                    // Starts the activity from the application context rather than
                                    // from the clicked view.
                                    WwUtil.startActivity(WwUtil.appContext, intent);
                                }
                            }
                        }, LinkColor.DEFAULT, spannableStringBuilder, Math.max(0, (str.length() - StringUtil.nonNullString(wWMeetingOpMsg.info.topic).length()) - 1), str.length(), 33);
                        // The content keeps the clickable spans, while the summary gets the same
                        // text as a plain string.
                        MeetingOpMessageItem.this.setContent(spannableStringBuilder);
                        MeetingOpMessageItem.this.setSummary(str);
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return card;
    }
}
