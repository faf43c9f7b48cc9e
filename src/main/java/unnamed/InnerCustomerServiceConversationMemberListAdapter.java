/*
 * Member list adapter that looks up the conversation currently set in GroupSettingEngine when it
 * is constructed and records that conversation's version.
 */
package unnamed;

import android.content.Context;

public class InnerCustomerServiceConversationMemberListAdapter extends ConversationMemberListAdapter {
    private long conversationVersion;
    public InnerCustomerServiceConversationMemberListAdapter(Context context) {
        super(context);
        final ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(GroupSettingEngine.getInstance().getConversationId());
        Logger.info("InnerCustomerServeiceConversationMemberListAdapter"
                , "InnerCustomerServeiceConversationMemberListAdapter conversationItem", conversationItem);
        // If no conversation item is found, conversationVersion keeps its default of 0.
        if (conversationItem != null) {
            this.conversationVersion = conversationItem.getVersion();
        }
    }


}
