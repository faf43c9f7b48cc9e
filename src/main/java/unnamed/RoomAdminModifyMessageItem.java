/*
 * Builds the chat card for a message reporting that group administrators were changed.
 * parseContent decodes the raw bytes into the rich-message entity. buildMessageSummary then picks
 * one of six string resources, based on whether the operator is the logged-in user, whether the
 * current user is among the affected vids, and whether type equals 1. It fills the chosen resource
 * with names joined by joinDisplayNames. The summary is stored on both the card and mSummary, and
 * currentUserTarget records one of those cases for getCurrentUserTarget.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

@KeepAnnotation
public final class RoomAdminModifyMessageItem extends BaseMessageItem2<WwRichmessage.RoomAdminModifyMessage> {
    /**
     * Only buildMessageSummary writes this, and only ever to true: when the current user is among
     * the affected vids of a message whose type is not 1 and the operator is someone else.
     */
    private boolean currentUserTarget;

    /**
     * Looks up each vid in the current conversation and concatenates the names that are present
     * and non-empty, inserting the resource string only between two kept names; a null array gives
     * an empty string. For vids {a, b, c} where b has no user, the result is a's name, the
     * resource string, then c's name, with no leading or trailing resource string.
     */
    private final String joinDisplayNames(long[] jArr) {
        String str = "";
        if (jArr == null) {
            return str;
        }
        for (long j : jArr) {
            String displayName;
            ConversationUser user = ConversationManager.getInstance().getUser(j, getConversationId());
            if (user == null) {
                displayName = null;
            } else {
                displayName = user.getDisplayName(false);
            }
            if (displayName != null && displayName.length() > 0) {
                if (str.length() > 0) {
                    str = str + ResourceUtils.getString(2131823799);
                }
                str = str + displayName;
            }
        }
        return str;
    }

    public final boolean getCurrentUserTarget() {
        return this.currentUserTarget;
    }

    @Override
    protected MessageNano parseContent(byte[] bArr) throws InvalidProtocolBufferNanoException {
        MessageNano parseFrom = WwRichmessage.RoomAdminModifyMessage.parseFrom(bArr);
        Preconditions.checkNotNullExpressionValue(parseFrom, "WwRichmessage.RoomAdminM\u2026e.parseFrom(originalData)");
        return parseFrom;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        long[] jArr;
        CharSequence summary;
        CardModel.Card card = new CardModel.Card();
        // The view type is set before any branch, so every summary build uses 168 whatever the
        // entity holds.
        setViewType(168);
        // A null entity passes vid 0 to isSelf. Branch order matters: the operator-is-self test
        // runs before the membership test, so a change made by the current user never sets
        // currentUserTarget, even if that user is also among the vids.
        if (ConversationUser.isSelf(getMessageEntity() == null ? 0 : getMessageEntity().opvid)) {
            Integer num = getMessageEntity() == null ? null : getMessageEntity().type;
            // Here type is a nullable Integer, so a null type falls through to the non-type-1
            // resource.
            if (num != null && num.intValue() == 1) {
                if (getMessageEntity() == null) {
                    jArr = null;
                } else {
                    jArr = getMessageEntity().vids;
                }
                summary = ResourceUtils.getString(2131827929, joinDisplayNames(jArr));
            } else {
                long[] jArr2 = null;
                if (getMessageEntity() != null) {
                    jArr2 = getMessageEntity().vids;
                }
                summary = ResourceUtils.getString(2131827926, joinDisplayNames(jArr2));
            }
        } else if (getMessageEntity() != null && getMessageEntity().vids != null && ArrayHelper.contains(getMessageEntity().vids, ProfileHelper.getCurrentVid())) {
            if (getMessageEntity().type != 1) {
                this.currentUserTarget = true;
                summary = ResourceUtils.getString(2131827924, joinDisplayNames(new long[]{getMessageEntity() == null ? 0 : getMessageEntity().opvid}));
            } else {
                summary = ResourceUtils.getString(2131827927, joinDisplayNames(new long[]{getMessageEntity() == null ? 0 : getMessageEntity().opvid}));
            }
        } else if (getMessageEntity() == null || getMessageEntity().type != 1) {
            long[] jArr3 = null;
            if (getMessageEntity() != null) {
                jArr3 = getMessageEntity().vids;
            }
            summary = ResourceUtils.getString(2131827925, joinDisplayNames(jArr3));
        } else {
            if (getMessageEntity() == null) {
                jArr = null;
            } else {
                jArr = getMessageEntity().vids;
            }
            summary = ResourceUtils.getString(2131827928, joinDisplayNames(jArr));
        }
        card.setSummary(summary);
        // mSummary is read back from the card, so the item and the card hold the same summary.
        this.mSummary = card.getSummary();
        return card;
    }
}
