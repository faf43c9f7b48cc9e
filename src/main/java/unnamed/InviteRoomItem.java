/*
 * Builds the summary for a room-invite system message. Only when the current account is the sender
 * and invite data exists, the invite type picks either a link target (types 3 and 4) or special
 * wording (types 1 and 6). Every other case falls back to the shared invite text.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;

public class InviteRoomItem extends MemberNamesItem {

    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        boolean isSelf = (getSenderId() == MK.service(IAccount.class).getCurrentVid());
        String title = "";
        String abstractTxt = "";
        if (isSelf && null != extraInviteRoom) {
            // Types 3 and 4 link to the invite's vid when positive, else its roomId when positive,
            // both with action 106. They set no text, so the invite text is used.
            if (4 == extraInviteRoom.inviteType || 3 == extraInviteRoom.inviteType) {
                if (extraInviteRoom.vid > 0) {
                    linkId = extraInviteRoom.vid;
                    actionType = 106;
                } else if (extraInviteRoom.roomId > 0){
                    linkId = extraInviteRoom.roomId;
                    actionType = 106;
                }
            } else if (1 == extraInviteRoom.inviteType) {
                // The stored content uses the highlighted form, while the card summary uses the
                // same wording without highlight.
                abstractTxt = ResourceUtils.getString(R.string.sys_message_you_form_link, ColorTextFormatter.highlight(ResourceUtils.getString(R.string.sys_message_form)));
                title = ResourceUtils.getString(R.string.sys_message_you_form_link, ResourceUtils.getString(R.string.sys_message_form));
            } else if (6 == extraInviteRoom.inviteType && getSenderId() == IAccount.get().getCurrentVid()) {
                String roomName = StringUtils.decodeString(extraInviteRoom.roomName);
                // A room name that decodes to null or empty is replaced by the default group name.
                if (StringUtils.isNullOrEmpty(roomName)) {
                    roomName = ResourceUtils.getString(R.string.incode_group_name_default);
                }
                abstractTxt = ResourceUtils.getString(R.string.join_group_by_incode, roomName);
                title = ResourceUtils.getString(R.string.join_group_by_incode, roomName);
            }

        }

        // extraContent is cleared on every rebuild.
        extraContent = "";
        if (isSelf && !TextUtils.isEmpty(abstractTxt)) {
            setContent(abstractTxt);
        } else {
            setContent(buildInviteText());
        }

        // A non-empty title wins over the stored content as the card summary; otherwise the
        // content is shown.
        CharSequence summary = title;
        if (TextUtils.isEmpty(title)) {
            summary = getContent();
        }
        card.setSummary(summary);
        return card;
    }

    @Override
    protected int getLayoutType(boolean isGroup) {
        return 129;
    }
}
