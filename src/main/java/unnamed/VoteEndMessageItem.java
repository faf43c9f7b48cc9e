/*
 * Builds the notice shown when a vote ends, from a WWVoteEndAckMsg in the raw bytes. Viewers
 * allowed to see the details, and the vote's creator, get a status text followed by a clickable
 * link to the vote detail screen; everyone else gets the status text alone. The result becomes
 * both the item content and the card summary. A parse or other failure leaves the card without a
 * summary.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.vote.api.IVote;
import com.tencent.wework.vote.api.Vote;
import com.tencent.wework.vote.api.VoteDetailActivity_Param;

public class VoteEndMessageItem extends MessageCard {
    @Override
    protected CardModel.Card buildMessageSummary() {
        String text;
        RTXReplaceProtocol.WWVoteEndAckMsg voteEndMsg;
        CardModel.Card card = new CardModel.Card();
        try {
            voteEndMsg = RTXReplaceProtocol.WWVoteEndAckMsg.parseFrom(getRawBytes());
            final Vote vote = new Vote(voteEndMsg.info);
            // Statuses 2 and 3 choose different strings; any other status gives empty text, so
            // only the link is shown.
            if (vote.canViewDetail() || vote.getCreatorVid() == MK.service(IAccount.class).getVid()) {
                if (vote.getStatus() == 2) {
                    text = ResourceUtils.getString(2131833793);
                } else {
                    text = vote.getStatus() == 3 ? ResourceUtils.getString(2131833795) : "";
                }
                String linkText = ResourceUtils.getString(2131833758);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("%s%s", new Object[]{text, linkText}));
                // The click reports a statistics event and opens the detail screen with the vote,
                // its id, and this conversation's type and remote id. The span covers only the
                // link part, from text.length() to text.length() + linkText.length(). For example,
                // a 4-char status and a 2-char link give 4..6, and an empty status gives 0..2.
                LinkSpanner.setClickableSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SS.reportEvent(78503109, "vote_dialogpush_enter", 1);
                        VoteDetailActivity_Param voteDetailActivity_Param = new VoteDetailActivity_Param();
                        voteDetailActivity_Param.vote = vote;
                        voteDetailActivity_Param.voteId = vote.getVoteId();
                        voteDetailActivity_Param.conversationType = VoteEndMessageItem.this.getConversationType();
                        voteDetailActivity_Param.conversationId = VoteEndMessageItem.this.getConversationRemoteId2();
                        ResourceUtils.startActivity(IVote.get().obtainIntent_VoteDetailActivity(ResourceUtils.appContext, voteDetailActivity_Param));
                    }
                }, ResourceUtils.getColor(2131100408), spannableStringBuilder, text.length(), text.length() + linkText.length(), 33);
                setContent(spannableStringBuilder);
                card.setSummary(String.format("%s%s", new Object[]{text, linkText}));
            } else {
                if (vote.getStatus() == 2) {
                    text = ResourceUtils.getString(2131833794);
                } else {
                    text = vote.getStatus() == 3 ? ResourceUtils.getString(2131833796) : "";
                }
                setContent(text);
                card.setSummary(text);
            }
        } catch (Throwable throwable) {
            // Errors are printed and the card is still returned, possibly with no summary.
            throwable.printStackTrace();
        }
        return card;
    }
}
