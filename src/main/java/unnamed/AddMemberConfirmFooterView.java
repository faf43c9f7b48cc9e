/*
 * Shows the confirm button at the end of an add-member confirmation list and carries out the
 * confirmation. setItem stores the item and calls refreshView, which looks up the request message
 * again and enables or disables the button. A click runs doConfirm, which gathers the inviter and
 * the members, shows a progress dialog and asks ConversationManager to allow the additions, then
 * refreshes from the callback. The view also listens on the event center for message-list updates
 * so the button follows changes made elsewhere. It drops that observer when detached and adds it
 * back when reattached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.statistics.SS;

import java.util.HashSet;
import java.util.Set;

class AddMemberConfirmFooterView extends BaseLinearLayout implements View.OnClickListener, TPFEventListener {
    private TextView confirmButton;

    private AddMemberConfirmItem item;

    /**
     * Set when the observer is dropped in onDetachedFromWindow. onAttachedToWindow re-registers
     * only after such a removal, so the first attach does not add a second registration on top of
     * the one made in initView.
     */
    private boolean observerRemoved;

    public AddMemberConfirmFooterView(Context context) {
        super(context);
    }

    public void setItem(AddMemberConfirmItem item) {
        this.item = item;
        refreshView();
    }

    @Override
    public void bindView() {
        super.bindView();

        confirmButton = (TextView) findViewById(2131296422);
    }

    protected void reportConfirmClick() {
        SS.reportCount(SS.EmCountReportItem.INVITATION_PAGE_CONFIRM, 1);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(2131493245, this);
    }

    @Override
    public void initView() {
        super.initView();

        confirmButton.setOnClickListener(this);
        // The first registration happens here; the detach/attach pair keeps it in step with the
        // view's time in a window.
        ResourceUtils.getEventCenter().addObserver(this, new String[]{"topic_message_list_update"});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (observerRemoved) {
            observerRemoved = false;
            ResourceUtils.getEventCenter().addObserver(this, new String[]{"topic_message_list_update"});
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ResourceUtils.getEventCenter().removeListener(this, new String[]{"topic_message_list_update"});
        observerRemoved = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131296422) {
            onConfirm();
        }
    }

    private void onConfirm() {
        doConfirm();
    }

    private void doConfirm() {
        Logger2.d("AddMemberConfirmDetailFooterView", "doConfirm");
        // confirmParam must be set before a click. The message is looked up again so the current
        // stored copy decides what happens.
        BaseMessageItem2 messageItem = AppConfig2.getInstance().findMessage(item.confirmParam.message);
        if (messageItem instanceof AddMemberMessage) {
            AddMemberMessage addMemberMessage = (AddMemberMessage) ResourceUtils.cast(messageItem);
            long[] memberIds = addMemberMessage.getMemberIds();
            ConversationEngineDefine.ConversationUser otherContactInfo = ConversationManager.getInstance().getConversationState(
                    addMemberMessage.getInviterId());

            // Member ids whose conversation state or user is missing are skipped rather than sent
            // as empty entries.
            final Set<User> users = new HashSet<>();
            for (long memberId : memberIds) {
                ConversationEngineDefine.ConversationUser userSnapshot = ConversationManager.getInstance().getConversationState(memberId);
                if (userSnapshot != null && userSnapshot.getUser() != null) {
                    users.add(userSnapshot.getUser());
                }
            }
            final ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(item.confirmParam.message.getConversationID());
            // The request goes out only when the inviter, at least one member and the conversation
            // are all known; otherwise the click shows no progress and reports nothing.
            if (otherContactInfo != null && !users.isEmpty() && conversationItem != null) {
                SuperActivity.showProgress(getContext(), "");
                reportConfirmClick();
                ConversationManager.allowAddMembers(conversationItem.getConversation(), otherContactInfo.getUser(), users.toArray(new User[users.size()]), messageItem.getMessage(),
                        new ICommonConversationOperateCallback() {
                            @Override
                            public void onResult(int code, Conversation conversation, String msg) {
                                SuperActivity.dismissProgress(getContext());
                                // An empty message with code 1 gets a default text, so the error
                                // check has something to show.
                                if (TextUtils.isEmpty(msg) && code == 1) {
                                    msg = ResourceUtils.getString(2131820678);
                                }
                                // The button is refreshed only when the error check returns true;
                                // other results leave it as it was.
                                if (ConversationManager.checkConversationErrorCode(getContext(), code, msg, false, users.toArray(new User[users.size()]), conversationItem.getConversation())) {
                                    refreshView();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onTPFEvent(String topic, int error, int seq, int status, Object data) {
        // Only the list-update topic with error code 116 triggers a refresh; any other event is
        // ignored.
        if (TextUtils.equals(topic, "topic_message_list_update") && error == 116) {
            refreshView();
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // Both button states are built as runnables, so every branch below ends by applying
        // exactly one of them.
        final Runnable hideConfirm = new Runnable() {
            @Override
            public void run() {
                ViewUtil.setEnabled(confirmButton, false);
                confirmButton.setText(2131823893);
            }
        };
        final Runnable showConfirm = new Runnable() {
            @Override
            public void run() {
                ViewUtil.setEnabled(confirmButton, true);
                confirmButton.setText(2131820676);
            }
        };
        BaseMessageItem2 messageItem = AppConfig2.getInstance().findMessage(item.confirmParam.message);
        // When the message can't be found, the button stays usable.
        if (messageItem == null) {
            showConfirm.run();
        } else if (ResourceUtils.hasFlag(messageItem.getFlag(), 4L)) {
            hideConfirm.run();
        } else {
            boolean isJoin = false;
            // 检测待添加的成员是否已在群里，一旦有一个，则不显示“确认”按钮
            ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(messageItem.getConversationID());
            if (messageItem instanceof AddMemberMessage && conversationItem != null) {
                AddMemberMessage addMemberMessage = (AddMemberMessage) messageItem;
                long[] userVidList = addMemberMessage.getMemberIds();
                // Example: member ids [5, 8] where 8 is already in the conversation stop the loop
                // at 8 and disable the button.
                for (Long userVid : ResourceUtils.toList(userVidList)) {
                    if (conversationItem.hasMember(userVid)) {
                        isJoin = true;
                        break;
                    }
                }
                if (isJoin) {
                    hideConfirm.run();
                } else {
                    showConfirm.run();
                }
            } else {
                showConfirm.run();
            }
        }
    }

}
