package com.tencent.wework.enterprisecustomerservice;

import android.content.Context;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationEngineDefine.ConversationUser;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CustomerServiceToolPanelHelper;
import unnamed.TabItem;

/**
 * The customer-service tool panel of a chat with a customer: the tabs the server gives
 * (CustomerServiceToolPanelHelper), and the chosen tab's page: a web tab's address, or the rows of
 * the customer info tab. The conversation keeps the chosen tab.
 */
public class CustomerServiceToolPanelView extends LinearLayout {

    /** The tab of the customer's info (the helper's own tab). */
    private static final int TYPE_CUSTOMER_INFO = 5;

    private final CustomerServiceToolPanelHelper helper = CustomerServiceToolPanelHelper.Companion.getInstance();
    private final ConversationItem2 item;
    private final LinearLayout tabs;
    private final TextView page;

    /** Adds the panel under the chat when the conversation is a one-to-one chat with a customer. */
    public static void addTo(LinearLayout content, long conversationId) {
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        // the red envelope account's chat is no customer's (its list is PayMessageListAdapter's)
        if (item != null && item.isExternalSingle() && item.getUsers().stream().noneMatch(unnamed.RedEnvelopeHelper::isSpecialUser)) {
            content.addView(new CustomerServiceToolPanelView(content.getContext(), item));
        }
    }

    CustomerServiceToolPanelView(Context context, ConversationItem2 item) {
        super(context);
        this.item = item;
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(tabs);
        addView(scroll);
        page = new TextView(context);
        page.setId(R.id.customer_service_tool_panel_page);
        addView(page);
        helper.clear();
        showTabs(helper.getTabList(null, (errorCode, list) -> showTabs(list)));
    }

    private void showTabs(List<TabItem> list) {
        tabs.removeAllViews();
        for (TabItem tab : list) {
            Button button = new Button(getContext());
            button.setText(tab.title);
            button.setOnClickListener(v -> select(tab));
            tabs.addView(button);
        }
        TabItem saved = helper.findTabForConversation(item.getConversationData());
        if (saved != null) {
            select(saved);
        }
    }

    private void select(TabItem tab) {
        helper.setSelectedTab(tab);
        helper.saveSelectItem(item.getConversationData());
        if (tab.getItemType() == TYPE_CUSTOMER_INFO) {
            showInfo(helper.getCustomerInfoList(customer(), (errorCode, rows) -> showInfo(rows)));
        } else {
            page.setText(tab.description);
        }
    }

    private void showInfo(List<IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.CustomerInfo> rows) {
        List<String> lines = new ArrayList<>();
        for (IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.CustomerInfo row : rows) {
            if (row != null) {
                lines.add(row.description == null || row.description.isEmpty() ? row.title : row.title + ": " + row.description);
            }
        }
        page.setText(String.join("\n", lines));
    }

    /** The other member of the chat: the customer. */
    private User customer() {
        for (WwConversation.ConvMember member : item.getConversationData().getMembers()) {
            if (member.userRemoteId != IAccount.get().getLoginUserId()) {
                ConversationUser user = IConversation.get().getUser(member.userRemoteId);
                return user == null ? null : user.getUser();
            }
        }
        return null;
    }
}
