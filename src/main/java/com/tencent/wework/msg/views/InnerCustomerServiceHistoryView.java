package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.msg.controller.MessageListActivity;

import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CustomerMessageManager;
import unnamed.InnerCustomerServiceHistoryConversationListAdapter;

/**
 * Under the chat of an inner customer-service account with a customer: the account's other
 * conversations with customers (its history, CustomerMessageManager's customer conversation
 * list), latest first; a row opens that chat.
 */
public class InnerCustomerServiceHistoryView extends ListView {

    /** Adds the history under the chat when the conversation is one of an inner customer service. */
    public static void addTo(LinearLayout content, long conversationId) {
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item != null && item.isInnerCustomerService()) {
            content.addView(new InnerCustomerServiceHistoryView(content.getContext(), item));
        }
    }

    InnerCustomerServiceHistoryView(Context context, ConversationItem2 item) {
        super(context);
        setId(com.tencent.wework.R.id.inner_customer_service_history);
        InnerCustomerServiceHistoryConversationListAdapter adapter = new InnerCustomerServiceHistoryConversationListAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> context.startActivity(MessageListActivity.startIntent(context,
                adapter.getItemAt(position).getConversationProto().id)));
        CustomerMessageManager.getInstance().getCustomerConversationList(item.getConversation(),
                (result, conversations) -> adapter.setItems(conversations));
    }
}
