package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.InnerCustomerServiceAttachmentPresenter;
import unnamed.ISendMessageResultCallback;
import unnamed.Logger2;
import unnamed.MsgAttachmentPresenter;
import unnamed.ResourceUtils;

/**
 * The screen of one conversation: which conversation it is, its member count, and the members a
 * caller hands over to it. A shown screen reads its conversation again on refreshConversation.
 */
public class MessageListActivity extends SuperActivity {
    private static final String TAG = "MessageListActivity";
    private static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    private static final String EXTRA_MESSAGE_ID = "extra_message_id";
    private static final String EXTRA_KEYWORD = "extra_keyword";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_MEMBERS = "extra_members";
    private static final String EXTRA_WECHAT_MEMBERS = "extra_wechat_members";
    private static final String EXTRA_FROM = "extra_from";

    private static final List<MessageListActivity> sShown = new ArrayList<>();

    private TextView conversationView;
    private MsgAttachmentPresenter attachmentPresenter;
    private MsgAttachmentFragment[] attachmentPages = new MsgAttachmentFragment[0];
    private TextView memberCountView;

    /**
     * Opens the conversation, at the message given (0: the latest) and with the keyword to find
     * (null: none). The flags and extras that only the full screen reads are kept in the log.
     */
    /** The intent that opens the conversation at its latest message. */
    public static Intent startIntent(Context context, long conversationId) {
        return new Intent(context, MessageListActivity.class).putExtra(EXTRA_CONVERSATION_ID, conversationId);
    }

    public static void start(Context context, long conversationId, long messageId, String keyword,
                             boolean flag1, boolean flag2, boolean flag3, boolean flag4, int from, Bundle extras) {
        Logger2.d(TAG, new Object[]{"start", conversationId, messageId, flag1, flag2, flag3, flag4, from});
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_FROM, from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startSafely(context, intent, null);
    }

    /**
     * Opens the conversation with the members handed over (names shown). The callback hears 0 when
     * the screen was started and -1 when it could not be. The message bytes are not shown.
     */
    public static void startWithMembers(Context context, String title, String subTitle, User[] members,
                                        long conversationId, byte[] message, ISendMessageResultCallback callback, int from) {
        Intent intent = membersIntent(context, title, conversationId, from);
        intent.putExtra(EXTRA_MEMBERS, names(members));
        startSafely(context, intent, callback);
    }

    /** As above, with the members from the messenger passed apart from the others. */
    public static void startWithMembers(Context context, String title, User[] members, User[] wechatMembers,
                                        long conversationId, byte[] message, ISendMessageResultCallback callback, int from) {
        Intent intent = membersIntent(context, title, conversationId, from);
        intent.putExtra(EXTRA_MEMBERS, names(members));
        intent.putExtra(EXTRA_WECHAT_MEMBERS, names(wechatMembers));
        startSafely(context, intent, callback);
    }

    /** Has every shown screen of the conversation read it again; others are left as they are. */
    public static void refreshConversation(long conversationId, int reason, boolean flag) {
        Logger2.d(TAG, new Object[]{"refreshConversation", conversationId, reason, flag});
        for (MessageListActivity activity : new ArrayList<>(sShown)) {
            if (activity.getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L) == conversationId) {
                activity.showConversation();
            }
        }
    }

    private static Intent membersIntent(Context context, String title, long conversationId, int from) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    private static ArrayList<String> names(User[] users) {
        ArrayList<String> names = new ArrayList<>();
        if (users != null) {
            for (User user : users) {
                if (user != null) {
                    names.add(user.getName());
                }
            }
        }
        return names;
    }

    private static void startSafely(Context context, Intent intent, ISendMessageResultCallback callback) {
        int result = 0;
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger2.d(TAG, new Object[]{"start failed", e});
            result = -1;
        }
        if (callback != null) {
            callback.onResult(result, result == 0 ? "" : "start failed");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(intent.getStringExtra(EXTRA_TITLE));
        conversationView = new TextView(this);
        memberCountView = new TextView(this);
        content.addView(titleView);
        content.addView(conversationView);
        content.addView(memberCountView);
        addNames(content, intent.getStringArrayListExtra(EXTRA_MEMBERS));
        addNames(content, intent.getStringArrayListExtra(EXTRA_WECHAT_MEMBERS));
        String keyword = intent.getStringExtra(EXTRA_KEYWORD);
        if (keyword != null) {
            TextView keywordView = new TextView(this);
            keywordView.setText(keyword);
            content.addView(keywordView);
        }
        addAttachmentPanel(content);
        setContentView(content);
        showConversation();
        sShown.add(this);
    }

    /** The input's attachment panel: its button opens it with what the conversation offers, or closes it. */
    private void addAttachmentPanel(LinearLayout content) {
        Button button = new Button(this);
        button.setId(com.tencent.wework.R.id.message_attachment_button);
        button.setText(com.tencent.wework.R.string.message_attachment_button);
        LinearLayout panel = new LinearLayout(this);
        panel.setId(com.tencent.wework.R.id.message_attachment_panel);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setVisibility(View.GONE);
        View indicator = new View(this);
        content.addView(button);
        content.addView(panel);
        content.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        int height = ResourceUtils.getDimensionPixelSize(com.tencent.wework.R.dimen.msg_attachment_presenter_current_height);
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        // an inner customer-service conversation offers the service's own entries
        attachmentPresenter = item != null && item.isInnerCustomerService()
                ? new InnerCustomerServiceAttachmentPresenter(this, panel, indicator, height, conversationId,
                        InnerCustomerServiceAttachmentPresenter.EMPTY_ATTACHMENT_TYPES)
                : new MsgAttachmentPresenter(this, panel, indicator, height, conversationId);
        button.setOnClickListener(v -> {
            if (attachmentPresenter.isShow()) {
                attachmentPresenter.hide();
            } else {
                showAttachmentPanel();
            }
        });
    }

    /** Makes the panel's entries anew, a page each, and shows them. */
    private void showAttachmentPanel() {
        attachmentPresenter.refreshAllItems();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (MsgAttachmentFragment page : attachmentPages) {
            transaction.remove(page);
        }
        attachmentPages = new MsgAttachmentFragment[attachmentPresenter.getPageCount()];
        for (int i = 0; i < attachmentPages.length; i++) {
            attachmentPages[i] = new MsgAttachmentFragment();
            transaction.add(com.tencent.wework.R.id.message_attachment_panel, attachmentPages[i]);
        }
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        attachmentPresenter.setFragments(attachmentPages,
                categoryID -> Logger2.d(TAG, new Object[]{"attachment", categoryID}));
        attachmentPresenter.show();
    }

    private void addNames(LinearLayout content, List<String> names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            TextView nameView = new TextView(this);
            nameView.setText(name);
            content.addView(nameView);
        }
    }

    private void showConversation() {
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        conversationView.setText(String.valueOf(conversationId));
        memberCountView.setText(String.valueOf(ConversationManager.getInstance().getGroupMemberCount(conversationId)));
    }

    @Override
    protected void onDestroy() {
        sShown.remove(this);
        super.onDestroy();
    }
}
