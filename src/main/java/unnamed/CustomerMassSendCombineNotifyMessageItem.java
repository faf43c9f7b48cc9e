/*
 * Represents a combined group-send notice for customers. parseContent decodes a notify protobuf,
 * and buildMessageSummary walks its data entries, decoding each into a nested message item to
 * derive the description, extra content, summary and button text. An unknown admin is requested
 * from the conversation manager, so a later getSummary can name them. getSummary builds a default
 * summary lazily when the message carried no title.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class CustomerMassSendCombineNotifyMessageItem extends
        BaseMessageItem2<WwCustomer.GroupSendNotifyMsg>
        implements IGroupSendCombineNotify {

    private static final String TAG = "CustomerMassSendCombineMessageNotifyMessageItem";
    public static final Companion Companion = new Companion(null);
    /**
     * Rich-type item from the data entries; a later entry overwrites an earlier one.
     */
    private RichMessageItem2 richItem;
    /**
     * Item from any entry that is not rich-typed, kept as the last one seen.
     */
    private BaseMessageItem2<?> otherItem;


    /**
     * Decoded data entries; entries that fail to decode are left out.
     */
    private final Collection<WwCustomer.GroupSendData> dataList = new ArrayList();

    /**
     * Zero when no message was decoded; getType behaves the same way.
     */
    public final long getAdminVid() {
        return getRawMessage() != null ? getRawMessage().adminVid : 0;
    }

    public final int getType() {
        return getRawMessage() != null ? getRawMessage().type : 0;
    }

    public final boolean isSpecialType() {
        // Type 2 selects a different summary resource in getSummary.
        return 2 == getType();
    }

    @Override
    protected MessageNano parseContent(byte[] originalData) {
        // Rejects a null array before decoding. A decode failure is logged and returns null.
        Preconditions.checkParameterNotNull(originalData, "originalData");
        WwCustomer.GroupSendNotifyMsg notifyMsg = null;
        try {
            notifyMsg = WwCustomer.GroupSendNotifyMsg.parseFrom(originalData);
        } catch (Exception e) {
            Logger.log(TAG, new Object[]{"parseMessage", e});
        }
        return notifyMsg;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        WwCustomer.GroupSendData sendData;
        BaseMessageItem2 baseMessageItem;
        if (getRawMessage() != null) {
            // Each entry is decoded on its own, so one bad entry is logged and skipped without
            // stopping the rest.
            for (byte[] data :
                    getRawMessage().datas) {
                sendData = null;
                try {
                    sendData = WwCustomer.GroupSendData.parseFrom(data);
                } catch (Exception e) {
                    Logger.log(TAG, new Object[]{"doRefreshContent", e});
                }
                if (null != sendData) {
                    baseMessageItem = BaseMessageItem2.createFromBytes(sendData.contentType, sendData.content);
                    // Anything that is not a rich item, a null result included, replaces
                    // otherItem.
                    if (baseMessageItem instanceof RichMessageItem2) {
                        richItem = (RichMessageItem2) ResourceUtils.cast(baseMessageItem);
                    } else {
                        otherItem = baseMessageItem;
                    }
                }
                if (null != sendData) {
                    dataList.add(sendData);
                }
            }
            ConversationEngineDefine.ConversationUser userAbstract = ConversationManager.getInstance().getConversationStateById(getAdminVid());
            String displayName = userAbstract != null ? userAbstract.getDisplayName() : "";
            // Extra content uses the message title when present. Otherwise it uses a resource
            // naming the admin, with an empty name if the admin is not yet known.
            extraContent = ResourceUtils.isEmpty(getRawMessage().title) ? ResourceUtils.getString(R.string.bz_, displayName) : StringUtils.fromBytes(getRawMessage().title);
            // A non-empty title also becomes the summary, so getSummary skips its default.
            if (!ResourceUtils.isEmpty(getRawMessage().title)) {
                mSummary = StringUtils.fromBytes(getRawMessage().title);
            }
            // The description is chosen in this order: the rich item's content; a fixed file
            // label; a link's summary, falling back to a fixed label; otherwise empty. A rich item
            // wins wherever it appeared among the entries.
            RichMessageItem2 richMessageItem2 = richItem;
            if (richMessageItem2 != null) {
                if (richMessageItem2 == null) {
                    Preconditions.throwNullPointer();
                }
                description = StringUtils.toStringOrEmpty(richMessageItem2.getContent());
            } else {
                baseMessageItem = otherItem;
                if (baseMessageItem instanceof FileMessageItem4) {
                    description = ResourceUtils.getString(R.string.bfa);
                } else if (baseMessageItem instanceof LinkMessageItem) {
                    if (baseMessageItem == null) {
                        Preconditions.throwNullPointer();
                    }
                    description = StringUtils.toStringOrEmpty(baseMessageItem.getSummary());
                    if (TextUtils.isEmpty(description)) {
                        description = ResourceUtils.getString(R.string.bfe);
                    }
                } else {
                    description = "";
                }
            }
            // Button text falls back to a resource filled with the total count; for example, a
            // totalCount of 12 puts "12" into it.
            buttonText = ResourceUtils.isEmpty(getRawMessage().detailContent) ? ResourceUtils.getString(R.string.bz0, String.valueOf(getRawMessage().totalCount)) : StringUtils.fromBytes(getRawMessage().detailContent);
        }
        // An unknown admin triggers a user refresh. This also runs when no message was decoded,
        // with admin id 0.
        if (ConversationManager.getInstance().getConversationStateById(getAdminVid()) == null) {
            ConversationManager.getInstance().updateUser(getAdminVid(), new UserSceneType(4, 0), false);
        }
        return card;
    }

    @Override
    public final CharSequence getSummary() {
        // The default summary is built only while mSummary is empty, and is then kept there.
        if (TextUtils.isEmpty(mSummary)) {
            String str = "";

            ConversationEngineDefine.ConversationUser userAbstract = ConversationManager.getInstance().getConversationStateById(getAdminVid());
            // An admin id of 0, an admin id equal to the corp id, or an unknown admin all leave
            // the name empty.
            if (0 == getAdminVid() || getAdminVid() == ProfileHelper.getCorpId()) {
                str = "";
            } else if (userAbstract != null) {
                String displayName = userAbstract.getDisplayName();
                Preconditions.checkExpressionNotNull(displayName, "userAbstract.displayName");
                str = displayName;
            }
            if (isSpecialType()) {
                mSummary = ResourceUtils.getString(R.string.bzt, str);
            } else {
                mSummary = ResourceUtils.getString(R.string.bz_, str);
            }
        }
        CharSequence summary = StringUtils.getUnemptyString(mSummary);
        Preconditions.checkExpressionNotNull(summary, "StringUtil.getUnemptyString(mSummary)");
        return summary;
    }

    @Override
    protected int getLayoutType(boolean flag) {
        return 157;
    }

    /**
     * Holds no members apart from its constructors.
     */
    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
