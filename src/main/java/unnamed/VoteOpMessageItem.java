/*
 * Builds the notice shown when someone votes, from a WWVoteOpAckMsg in the raw bytes. After the
 * voter is looked up asynchronously, the item content and summary become either "who voted" plus a
 * link, or "who voted, at which position" plus the chosen option's name, coloured per option.
 * Tapping either span opens the vote detail screen. The card this method returns never carries the
 * text.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.vote.api.IVote;
import com.tencent.wework.vote.api.Vote;
import com.tencent.wework.vote.api.VoteDetailActivity_Param;

public class VoteOpMessageItem extends MessageCard {
    /**
     * Five option colours, loaded once when the class is initialised; getColor cycles through
     * them.
     */
    private static int[] optionColors = {ResourceUtils.getColor(2131101705), ResourceUtils.getColor(2131101706), ResourceUtils.getColor(2131101707), ResourceUtils.getColor(2131101708), ResourceUtils.getColor(2131101709)};

    private static int colorIndex = 0;

    /**
     * The index is taken modulo 5, so option 7 gets colour 2.
     */
    public static int getColor(int i) {
        return optionColors[i % 5];
    }

    /**
     * The returned card stays empty; content and summary are set on the item only when the lookup
     * succeeds with a user. A parse failure, or a missing info before the lookups start, is caught
     * and printed.
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        try {
            final RTXReplaceProtocol.WWVoteOpAckMsg voteOpMsg = RTXReplaceProtocol.WWVoteOpAckMsg.parseFrom(getRawBytes());
            final Vote vote = new Vote(voteOpMsg.info);
            // Multiple choice, or isvotorcheckresult false, gives the generic notice with a link;
            // single choice with isvotorcheckresult true names the chosen option instead.
            if (voteOpMsg.info.ismultchoice || !voteOpMsg.info.isvotorcheckresult) {
                IUserManager.get().getUserByIdWithScene(voteOpMsg.opvid, 4, 0, new IGetUserCallback() {
                    @Override
                    public void onResult(int i, User user) {
                        if (i == 0 && user != null) {
                            // The current account is shown as a fixed string resource; anyone else
                            // is shown by display name, using their nickname in this conversation.
                            String displayName = user.getRemoteId() == MK.service(IAccount.class).getVid() ? ResourceUtils.getString(2131834391) : user.getDisplayName(ConversationManager.getInstance().getConversationNickName(user.getRemoteId(), VoteOpMessageItem.this.getConversationID()), false, 0);
                            String prefix = ResourceUtils.getString(2131833800, displayName);
                            String linkText = ResourceUtils.getString(2131833774);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("%s%s", new Object[]{prefix, linkText}));
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SS.reportEvent(78503109, "vote_dialogpush_enter", 1);
                                    VoteDetailActivity_Param voteDetailActivity_Param = new VoteDetailActivity_Param();
                                    voteDetailActivity_Param.vote = vote;
                                    voteDetailActivity_Param.voteId = vote.getVoteId();
                                    voteDetailActivity_Param.conversationType = VoteOpMessageItem.this.getConversationType();
                                    voteDetailActivity_Param.conversationId = VoteOpMessageItem.this.getConversationRemoteId2();
                                    ResourceUtils.startActivity(IVote.get().obtainIntent_VoteDetailActivity(ResourceUtils.appContext, voteDetailActivity_Param));
                                }
                            };
                            int color = ResourceUtils.getColor(2131100408);
                            // The link span starts right after the prefix and covers only
                            // linkText.
                            LinkSpanner.setClickableSpan(listener, color, spannableStringBuilder, prefix.length(), prefix.length() + linkText.length(), 33);
                            VoteOpMessageItem.this.setContent(spannableStringBuilder);
                            VoteOpMessageItem voteOpMessageItem = VoteOpMessageItem.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(prefix);
                            sb.append(linkText);
                            voteOpMessageItem.setSummary(sb.toString());
                        }
                    }
                });
            } else {
                IUserManager.get().getUserByIdWithScene(voteOpMsg.opvid, 4, 0, new IGetUserCallback() {
                    @Override
                    public void onResult(int i, User user) {
                        if (i == 0 && user != null) {
                            String displayName;
                            if (user.getRemoteId() == MK.service(IAccount.class).getVid()) {
                                displayName = ResourceUtils.getString(2131834391);
                            } else {
                                displayName = user.getDisplayName(ConversationManager.getInstance().getConversationNickName(user.getRemoteId(), VoteOpMessageItem.this.getConversationID()), false, 0);
                            }
                            // Defaults apply when the voter is not among the users, has no choice,
                            // or the choice matches no item: position 1, an empty item name (so
                            // the span has zero length) and the first colour.
                            String itemName = "";
                            int userIndex = 0;
                            int itemIndex = 0;
                            // locate the operator among the voters and the option they chose
                            if (voteOpMsg.info.users != null) {
                                // Only the voter's first choice counts. Example: users [A, B, C]
                                // with opvid matching C gives userIndex 2; if choice[0] equals the
                                // itmeid of items[1], that item's name is used with itemIndex 1.
                                for (int u = 0; u < voteOpMsg.info.users.length; u++) {
                                    RTXReplaceProtocol.voteuser voteUser = voteOpMsg.info.users[u];
                                    if (voteUser.vid == voteOpMsg.opvid) {
                                        userIndex = u;
                                        if (voteUser.choice != null && voteUser.choice.length >= 1) {
                                            int choiceId = voteUser.choice[0];
                                            for (int k = 0; k < voteOpMsg.info.items.length; k++) {
                                                RTXReplaceProtocol.voteitem voteItem = voteOpMsg.info.items[k];
                                                if (voteItem.itmeid == choiceId) {
                                                    itemName = StringUtil.bytesToString(voteItem.itemname);
                                                    itemIndex = k;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // userIndex is zero-based, so adding 1 gives a 1-based position, for
                            // example 3 for the third voter.
                            String prefix = ResourceUtils.getString(2131833801, displayName, Integer.valueOf(userIndex + 1));
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("%s%s", new Object[]{prefix, itemName}));
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SS.reportEvent(78503109, "vote_dialogpush_enter", 1);
                                    VoteDetailActivity_Param voteDetailActivity_Param = new VoteDetailActivity_Param();
                                    voteDetailActivity_Param.vote = vote;
                                    voteDetailActivity_Param.voteId = vote.getVoteId();
                                    voteDetailActivity_Param.conversationType = VoteOpMessageItem.this.getConversationType();
                                    voteDetailActivity_Param.conversationId = VoteOpMessageItem.this.getConversationRemoteId2();
                                    ResourceUtils.startActivity(IVote.get().obtainIntent_VoteDetailActivity(ResourceUtils.appContext, voteDetailActivity_Param));
                                }
                            };
                            // The colour depends on the option's index, so the same option gets
                            // the same colour in every notice of this vote.
                            int color = VoteOpMessageItem.getColor(itemIndex);
                            LinkSpanner.setClickableSpan(listener, color, spannableStringBuilder, prefix.length(), prefix.length() + itemName.length(), 33);
                            VoteOpMessageItem.this.setContent(spannableStringBuilder);
                            VoteOpMessageItem voteOpMessageItem = VoteOpMessageItem.this;
                            StringBuilder sb = new StringBuilder();
                            sb.append(prefix);
                            sb.append(itemName);
                            voteOpMessageItem.setSummary(sb.toString());
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return card;
    }
}
