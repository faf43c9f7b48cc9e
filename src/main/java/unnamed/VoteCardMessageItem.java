/*
 * Represents a vote card message whose raw bytes hold a WWVoteCardMsg. The vote title is used as
 * the summary display. buildMessageSummary formats a summary line from the title. When the current
 * account created the vote, the line goes on the returned card; otherwise it is set on the item
 * later, after the creator has been looked up.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.vote.api.Vote;

public class VoteCardMessageItem extends BaseMessageItem2<RTXReplaceProtocol.WWVoteCardMsg> {
    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int i) {
        // Fixed markup: a string resource wrapped in a dark-coloured div, regardless of the
        // message content and of both arguments.
        return String.format("<div style=\"color:#262626;\">%s</div>", new Object[]{ResourceUtils.getString(2131833775)});
    }

    /**
     * Parses the raw bytes again on every call; malformed data prints a stack trace and yields
     * null.
     */
    public RTXReplaceProtocol.WWVoteCardMsg getVoteCardMsg() {
        try {
            return RTXReplaceProtocol.WWVoteCardMsg.parseFrom(getRawBytes());
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CharSequence getSearchHighlightText() {
        return getSummary();
    }

    /**
     * Any exception, not only a protobuf one, is logged and turned into null.
     */
    @Override
    protected MessageNano parseContent(byte[] data) {
        try {
            return RTXReplaceProtocol.WWVoteCardMsg.parseFrom(data);
        } catch (Exception e) {
            Logger2.t("VoteCardMessageItem", "parseMessage", e);
            return null;
        }
    }

    /**
     * Empty when there is no raw message, the bytes fail to parse or the vote info is absent;
     * otherwise the title bytes as a string.
     */
    @Override
    public CharSequence getSummaryDisplay2() {
        if (getRawMessage() == null) {
            Logger2.t("VoteCardMessageItem", "message is null");
            return "";
        }
        RTXReplaceProtocol.WWVoteCardMsg voteCardMsg = getVoteCardMsg();
        if (voteCardMsg == null || voteCardMsg.info == null) {
            return "";
        }
        return StringUtil.bytesToString(voteCardMsg.info.votetitle);
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        if (getRawMessage() == null) {
            Logger2.t("VoteCardMessageItem", "message is null");
            return card;
        }
        RTXReplaceProtocol.WWVoteCardMsg voteCardMsg = getVoteCardMsg();
        if (voteCardMsg != null) {
            if (voteCardMsg.info != null) {
                final Vote vote = new Vote(voteCardMsg.info);
                // For a vote created by someone else, an empty card is returned at once and the
                // item summary is set when the user lookup calls back; a successful and a failed
                // lookup produce the same text.
                if (vote.getCreatorVid() != MK.service(IAccount.class).getVid()) {
                    IUserManager.get().getUserByIdWithScene(vote.getCreatorVid(), 4, 0, new IGetUserCallback() {
                        @Override
                        public void onResult(int i, User user) {
                            if (i != 0 || user == null) {
                                VoteCardMessageItem.this.setSummary(ResourceUtils.getString(2131833789, vote.getTitle()));
                                return;
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append(ResourceUtils.getString(2131833789, vote.getTitle()));
                            VoteCardMessageItem.this.setSummary(sb.toString());
                        }
                    });
                    return card;
                }
                // The current account created the vote, so no lookup is needed and the summary
                // goes straight on the card.
                card.setSummary(ResourceUtils.getString(2131833789, vote.getTitle()));
            }
        }
        return card;
    }

    @Override
    protected int getLayoutType(boolean isSend) {
        // 92 for a sent message, 93 for a received one.
        return isSend ? 92 : 93;
    }
}
