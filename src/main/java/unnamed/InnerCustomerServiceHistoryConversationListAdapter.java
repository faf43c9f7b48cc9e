/*
 * Lists customer conversations in two row kinds chosen by each item's view type. Type 0 becomes a
 * conversation row with photo, title, time, description and mark, and any other type becomes a
 * header-styled text row that shows only the title. newItemView and bindView switch on the same
 * type, so each view is cast to the class that was built for it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.msg.views.InnerCustomerServiceHistoryConversationListItemView;
import com.tencent.wework.setting.views.CommonItemTextView;

public class InnerCustomerServiceHistoryConversationListAdapter extends BaseListAdapter<CustomerConversation> {

    public InnerCustomerServiceHistoryConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newItemView(int position, ViewGroup parent, int type) {
        View view = null;
        switch (type) {
            case 0:
                view = new InnerCustomerServiceHistoryConversationListItemView(getContext());
                break;
            default:
                view =  new CommonItemTextView(getContext());
                break;
        }
        return view;
    }



    @Override
    public int getItemViewType(int position) {
        // The item's own view type picks the row kind; any value other than 0 falls through to the
        // text row.
        return getDataItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds: the conversation row and the header text row.
        return 2;
    }

    @Override
    protected void bindView(View view, int position, int type) {
        CustomerConversation conversation = getDataItem(position);
        switch (type){
            case 0:
                InnerCustomerServiceHistoryConversationListItemView itemView = (InnerCustomerServiceHistoryConversationListItemView) view;
                // Only the first photo URL is shown.
                itemView.setPhotoImage(ResourceUtils.getFirst(conversation.getPhotoUrls()), PhotoImageView.DEFAULT_AVATAR);
                itemView.setMainText(conversation.getTitle(),0,"",0);
                itemView.setInfoText(conversation.getTimeDesc());
                itemView.setSubText(conversation.getDescription());
                // The mark shows whenever the conversation has any mark text.
                itemView.setMarkVisible(!TextUtils.isEmpty(conversation.getMarkText()));
                break;
            default:
                CommonItemTextView textView = (CommonItemTextView) view;
                textView.setHeaderStyle();
                textView.setText(conversation.getTitle());
                textView.setDividers(true,true);
                break;
        }
        return;
    }

    @Override
    protected String logTag() {
        return "InnerCustomerServiceHistoryConversationListAdapter";
    }
}
