package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.controller.AddMemberConfirmActivity;

/**
 * The group's notice that a member wants to add others and the group asks for a confirm: who
 * invites, whom, and the inviter's remark; its link opens the confirm screen.
 */
public class AddMemberMessage extends BaseMessageItem2<WwRichmessage.AddMemberConfirmMessage> {

    @Override
    protected MessageNano parseContent(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.AddMemberConfirmMessage.parseFrom(bytes);
    }

    public long getInviterId() {
        return getMessageEntity() == null ? 0 : getMessageEntity().inviter;
    }

    public long[] getMemberIds() {
        return getMessageEntity() == null ? new long[0] : getMessageEntity().vids;
    }

    @Override
    public String getRemark() {
        return getMessageEntity() == null ? "" : StringUtil.toText(getMessageEntity().remark);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        ConversationEngineDefine.ConversationUser inviter = ConversationManager.getInstance().getConversationState(getInviterId());
        String text = ResourceUtils.getString(R.string.add_member_confirm_notice,
                inviter == null ? "" : inviter.getConversationDisplayName(getConversationID(), false), getMemberIds().length);
        String linkText = ResourceUtils.getString(2131820676);
        SpannableStringBuilder content = new SpannableStringBuilder(text + linkText);
        LinkSpanner.setClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddMemberConfirmItem item = new AddMemberConfirmItem();
                item.confirmParam = new AddMemberConfirmActivity.Param();
                item.confirmParam.message = getMessageID();
                AddMemberConfirmActivity.start(view.getContext(), item);
            }
        }, ResourceUtils.getColor(2131100408), content, text.length(), content.length(), 33);
        setContent(content);
        card.setSummary(text + linkText);
        return card;
    }
}
