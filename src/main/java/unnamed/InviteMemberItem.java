package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.login.api.IAccount;

public class InviteMemberItem extends MemberNamesItem {
    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();
        final boolean isSelf = (getSenderId() == MK.service(IAccount.class).getCurrentVid());
        final StringBuffer sBuffer = new StringBuffer();
        // For invite type 2, the raw bytes are a semicolon-separated vid list, and the first vid
        // is taken as the sender.
        if (null != extraInviteRoom && 2 == extraInviteRoom.inviteType) {
            String[] vids = splitSemicolons(StringUtil.utf8String(getRawBytes()));
            final long senderId = ResourceUtils.parseLong(ResourceUtils.getFirst(vids));
            // There are three wordings: the current user sent it, the current user is among the
            // listed vids, or neither.
            if (isSelf) {    // 自己发送
                sBuffer.append(ResourceUtils.getString(R.string.sys_message_invite_to_join_group, buildSenderName(senderId), ResourceUtils.getString(R.string.chat_session_userme)));
            } else if (ResourceUtils.contains(vids, String.valueOf(MK.service(IAccount.class).getCurrentVid()))) {    // 自己接收
                sBuffer.append(ResourceUtils.getString(R.string.sys_message_XXX_invite_you_to_join_group, ResourceUtils.getString(R.string.chat_session_userme)));
            } else {
                sBuffer.append(ResourceUtils.getString(R.string.sys_message_invite_to_join_group, buildSenderName(senderId), formatMemberNames(new String[]{String.valueOf(getSenderId())})));
            }
        } else {
            sBuffer.append(buildInviteText());
        }

        // Action 104 appends the "see details" text. Any other action is reset to -1 whenever text
        // exists.
        if (!TextUtils.isEmpty(sBuffer)) {
            if (104 == actionType) {
                sBuffer.append(" ");
                sBuffer.append(ResourceUtils.getString(R.string.group_see_details_msg));
            } else {
                actionType = -1;
            }
        }

        // If the text is empty, the card gets no summary and the content is left unchanged.
        if (!TextUtils.isEmpty(sBuffer)) {
            setContent(sBuffer);
            card.setSummary(getContent());
        }

        return card;
    }

    @Override
    protected int getLayoutType(boolean isGroup) {
        return 16;
    }
}
