/*
 * Backs a list of payment-related messages for one conversation. reloadMessages copies the
 * non-null items for that conversation from AppConfig2, links each item's time description to its
 * predecessor, and refreshes the list. loadMore asks for up to 20 more messages and reloads once
 * the callback fires. getItemViewType sorts each item into one of ten view types, createItemView
 * builds the matching view class, and bindItemView fills that view with padding, data and
 * conversation details.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.msg.views.MessageListLishiItemView;
import com.tencent.wework.msg.views.MessageListRedEnvelopeAckItemView;
import com.tencent.wework.msg.views.MessageListRedEnvelopeIncomingItemView;
import com.tencent.wework.qypay.PayBillReceiptStaffInfoMessageItemView;
import com.tencent.wework.qypay.QYPayMessageCommonCardView;
import com.tencent.wework.qypay.QYPayMessageListPayAckItemView;
import com.tencent.wework.qypay.QYPayMessageListPayPureItemView;
import com.tencent.wework.qypay.QYPayMessageListPublicPayItemView;

import java.util.ArrayList;
import java.util.List;

public class PayMessageListAdapter extends MultiTypeListAdapter {
    /**
     * Positions passed to the adapter getters index straight into this list, which only
     * reloadMessages refills.
     */
    private List<BaseMessageItem2> messages = new ArrayList<>();
    /**
     * Starts true so the first loadMore sends a request. Afterwards it mirrors the hasMore flag
     * reported by the last callback.
     */
    private boolean hasMore = true;
    private Context mContext = null;
    private final String TAG = "QYPayMessageList";
    /**
     * Read by reloadMessages, loadMore and the binding of types 5, 6, 8 and 9, so it is set in the
     * constructor before the first reload.
     */
    private long conversationId = 0;

    /**
     * Each item's time description is computed against the previous item's time, so list order
     * matters, and the first item gets 1 as its predecessor time. Example: getTimeSec values 100,
     * 160, 500 lead to updateTimeDesc(1), updateTimeDesc(100) and updateTimeDesc(160).
     */
    private void linkMessages() {
        if (messages.size() > 0) {
            BaseMessageItem2 prevItem = messages.get(0);
            BaseMessageItem2 tmpItem;
            prevItem.updateTimeDesc(1);

            for (int i = 1; i < messages.size(); i++) {
                tmpItem = messages.get(i);
                tmpItem.updateTimeDesc(prevItem.getTimeSec());
                prevItem = tmpItem;
            }
        }
    }

    public BaseMessageItem2 getMessageAt(int index) {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        if (messages != null && index < messages.size() && index >= 0) {
            return messages.get(index);
        } else {
            return null;
        }
    }

    public void reloadMessages() {
        // Clears first so that items gone from the source do not stay behind. Null entries from
        // the source are skipped.
        messages.clear();

        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(conversationId);
        if (items != null && items.size() > 0) {
            for (BaseMessageItem2 item : items) {
                if (item == null) {
                    continue;
                }

                messages.add(item);
            }
        }
        // Linking must come after the list is completely filled, since each item depends on the
        // one before it.
        linkMessages();
        notifyDataSetChanged();
    }

    public void loadMore(final LoadListener loadListener) {
        boolean hasMore = this.hasMore;
        // When the last result reported no more messages, no request is sent and loadListener is
        // never called.
        if (hasMore) {
            MessageListCallback callback = new MessageListCallback() {
                @Override
                public void onResult(Message message, boolean hasMore, Object obj) {
                    // Reloads the whole list from AppConfig2 instead of appending the result, then
                    // records whether more remain before notifying the listener.
                    PayMessageListAdapter.this.reloadMessages();
                    PayMessageListAdapter.this.hasMore = hasMore;
                    LoadListener loadListener2 = loadListener;
                    if (loadListener2 != null) {
                        loadListener2.onLoaded();
                    }
                }
            };

            // Requests up to 20 messages for this conversation with a null anchor message.
            AppConfig2.getInstance().requestMessageListByMessage(conversationId, null, 20, true, callback);
        } else {
            Logger2.v("QYPayMessageList", new Object[]{"no more mail message"});
        }
    }

    public PayMessageListAdapter(Context context, long conversationId) {
        super(context);
        mContext = context;
        this.conversationId = conversationId;
        // Loads data in the constructor, after conversationId is set, because reloadMessages reads
        // that field.
        reloadMessages();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    @Override
    public long getItemId(int position) {
        // getMessageAt returns null for an out-of-range position, so the position passed here must
        // be valid.
        return getMessageAt(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Payment messages are sorted by extType only when they are valid. Invalid ones, unknown
        // extTypes and anything left unmatched fall back to type 3. Example: a valid payment with
        // extType 105 yields 4, and one with extType 0 and non-empty contentDetail yields 3.
        BaseMessageItem2 item = getMessageAt(position);

        if (item != null && item.getRawMessage() instanceof WwCorppayment.WWCorpPaymentMsg) {
            WwCorppayment.WWCorpPaymentMsg paymentMsg = (WwCorppayment.WWCorpPaymentMsg) item.getRawMessage();

            if (!BaseMessageItem2.isValidPaymentMsg(paymentMsg)) {
                return 3;
            } else if (paymentMsg.extType == 102) {
                // 消息卡片
                return 0;
            } else if (paymentMsg.extType == 101) {
                return 1;
            } else if (paymentMsg.extType == 105) {
                return 4;

            } else if (paymentMsg.extType == 106) {
                return 7;
            } else if (paymentMsg.extType == 107) {
                return 9;
            } else if (paymentMsg.contentDetail != null && paymentMsg.contentDetail.length > 0) {
                // QYPay 消息
                return 3;
            }
        } else {
            // Items that are not payment messages are checked in the order payment ack, HongBao
            // content, HongBao acked, Lishi content. The first non-null one decides the type, and
            // an invalid ack falls back to 3.
            if (item != null && item.getPaymentAck() != null) {
                if (!BaseMessageItem2.isValidPaymentAckMsg(item.getPaymentAck())) {
                    return 3;
                } else {
                    return 2;
                }
            } else if (item != null && item.getHongBaoContent() != null) {
                return 5;
            } else if (item != null && item.getHongBaoAcked() != null) {
                return 6;
            } else if (item != null && item.getLishiContent() != null) {
                return 8;
            }
        }

        return 3;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType, which returns values 0 through 9.
        return 10;
    }

    @Override
    protected boolean canReuseView(int position, View view, int viewType) {
        return getItemViewType(position) != viewType || view == null
                || super.canReuseView(position, view, viewType);
    }

    protected View createItemView(int position, ViewGroup parent, int viewType) {
        View view = null;
        // Types 0, 1 and 4 share one card view class. A type outside 0 to 9 leaves view null.
        switch (viewType) {
            case 0:
            case 1:
                view = new QYPayMessageCommonCardView(mContext);
                break;
            case 4:
                view = new QYPayMessageCommonCardView(mContext);
                break;
            case 2:
                view = new QYPayMessageListPayAckItemView(mContext);
                break;
            case 3:
                // QYPay
                view = new QYPayMessageListPayPureItemView(mContext);
                break;
            case 5:
                view = new MessageListRedEnvelopeIncomingItemView(mContext);
                break;
            case 6:
                view = new MessageListRedEnvelopeAckItemView(mContext);
                break;
            case 7:
                view = new PayBillReceiptStaffInfoMessageItemView(mContext);
                break;
            case 8:
                view = new MessageListLishiItemView(mContext);
                break;
            case 9:
                view = new QYPayMessageListPublicPayItemView(mContext);
        }

        return view;
    }

    /**
     * Each binding branch gives the first row a top padding from the default top-padding dimension
     * and every other row none. It also adds a 17 dp bottom padding converted to pixels; unit 1 of
     * applyDimension is dip, so at density 2.0 that is 34 px.
     */
    protected void bindItemView(View view, int position, int viewType) {
        int itemTopPaddingId;
        BaseMessageItem2 item = getMessageAt(position);
        // Rows with no item or no view are left untouched.
        if (item == null) {
            return;
        }
        if (view == null) {
            return;
        }

        if (viewType == 0 || 1 == viewType || 4 == viewType) {
            // 卡片
            if (view instanceof QYPayMessageCommonCardView) {
                if (position == 0) {
                    itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
                } else {
                    itemTopPaddingId = 0;
                }
                view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
                ((QYPayMessageCommonCardView) view).setItemData(item);
            }
        } else if (2 == viewType) {
            if (view instanceof QYPayMessageListPayAckItemView) {
                if (position == 0) {
                    itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
                } else {
                    itemTopPaddingId = 0;
                }
                view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
                ((QYPayMessageListPayAckItemView) view).setItemData(item);
            }
        } else if (3 == viewType) {
            if (view instanceof QYPayMessageListPayPureItemView) {
                if (position == 0) {
                    itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
                } else {
                    itemTopPaddingId = 0;
                }
                view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
                ((QYPayMessageListPayPureItemView) view).setItemData(item);
            }
        } else if (6 == viewType) {
            if (view instanceof MessageListRedEnvelopeAckItemView) {
                if (position == 0) {
                    itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
                } else {
                    itemTopPaddingId = 0;
                }

                view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
                MessageListRedEnvelopeAckItemView itemView = (MessageListRedEnvelopeAckItemView) view;
                // The conversation comes from the adapter's conversationId, so rows of this type
                // all share the same conversation details.
                ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(this.conversationId);
                item.isLeftSide();
                itemView.setIds(item.getConversationId(), item.getExtId(), item.getId(), item.getSubId(), item.getRemoteId(), item.getExtInfo());
                itemView.setData(conv, item);
            }
        } else if (5 == viewType) {
            if (view instanceof MessageListRedEnvelopeIncomingItemView) {
                if (position == 0) {
                    itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
                } else {
                    itemTopPaddingId = 0;
                }
                view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
                MessageListRedEnvelopeIncomingItemView itemView = (MessageListRedEnvelopeIncomingItemView) view;
                ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(this.conversationId);
                itemView.setIds(item.getConversationId(), item.getExtId(), item.getId(), item.getSubId(), item.getRemoteId(), item.getExtInfo());
                itemView.setData(conv, item);
                // No image source is passed, so the default single avatar resource is shown.
                itemView.setPhotoImage(null, R.drawable.avatar_default_single, false);
                itemView.setTime(item.getTimeDesc());
            }
        } else if (viewType == 8) {
            if (view instanceof MessageListLishiItemView) {
                if (position == 0) {
                    itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
                } else {
                    itemTopPaddingId = 0;
                }
                view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
                MessageListLishiItemView itemView = (MessageListLishiItemView) view;
                ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(this.conversationId);
                itemView.setData(conv, item);
                itemView.setPhotoImage(null, R.drawable.avatar_default_single, false);
                itemView.setTime(item.getTimeDesc());
                // The title is set empty so that a recycled view shows no leftover title.
                itemView.setTitle("");
            }
        } else if (viewType == 7) {
            // Types 7 and 9 are cast without an instanceof check, so createItemView must have
            // produced the matching class for these types.
            PayBillReceiptStaffInfoMessageItemView itemView = (PayBillReceiptStaffInfoMessageItemView) view;
            itemView.setItemData(item);
            if (position == 0) {
                itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
            } else {
                itemTopPaddingId = 0;
            }
            view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
        } else if (viewType == 9) {

            if (position == 0) {
                itemTopPaddingId = ResourceUtils.getItemTopPadding(R.dimen.qw_msg_listview_text_item_default_top_padding);
            } else {
                itemTopPaddingId = 0;
            }
            view.setPadding(0, itemTopPaddingId, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));

            QYPayMessageListPublicPayItemView itemView = (QYPayMessageListPublicPayItemView) view;
            ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(this.conversationId);
            itemView.setData(conv, item);

        }
    }

    /**
     * Called after loadMore's request returns and the list has been reloaded.
     */
    public interface LoadListener {
        void onLoaded();
    }
}
