package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.AlertDialog;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprisecustomerservice.CustomerServiceToolPanelView;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractVoipSdk;
import unnamed.AppConfig2;
import unnamed.BaseMessageItem2;
import unnamed.ClipboardHelper;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.ConversationTimeOverlay;
import unnamed.DeviceCapability;
import unnamed.ExternalContactMessageListAdapter;
import unnamed.GroupSettingEngine;
import unnamed.InnerCustomerServiceAttachmentPresenter;
import unnamed.ISendMessageResultCallback;
import unnamed.Logger2;
import unnamed.MailMessageListAdapter;
import unnamed.MessageEditBarHelper;
import unnamed.MessageFilePreviewHelper;
import unnamed.MessageListAdapter2;
import unnamed.MessageListToolPanelHelper2;
import unnamed.MsgAttachmentPresenter;
import unnamed.PicTxtMessageContentItemViewHelper;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ToolPanelController;
import unnamed.ToolPanelFactory;
import unnamed.VoipUtil;

/**
 * The screen of one conversation: its title, which conversation it is, its member count, the
 * members a caller hands over to it, its messages (a menu each: copy, quote, forward, revoke) and
 * the edit bar that sends a text. A shown screen reads its conversation again on
 * refreshConversation.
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
    private static final int REQUEST_ADD_MEMBER = 1;
    private static final int REQUEST_REMOVE_MEMBER = 2;

    private static final List<MessageListActivity> sShown = new ArrayList<>();

    private MsgAttachmentPresenter attachmentPresenter;
    private MsgAttachmentFragment[] attachmentPages = new MsgAttachmentFragment[0];
    private android.widget.GridView memberGrid;
    private TextView titleView;
    private MessageListAdapter2 adapter;
    /** The row and time of the last click on a message, to tell a double click. */
    private int lastClickPosition = -1;
    private long lastClickTime;
    private MessageListFragment messageFragment;
    private MessageEditBarHelper editBarHelper;
    private MessageListToolPanelHelper2 toolPanelHelper;
    /** The tool panel's handle at the right edge: a tap opens or closes the tool panel. */
    private ToolPanelController toolPanelController;
    /** The weekday and time of the first message in view, above the messages. */
    private final ConversationTimeOverlay timeOverlay = new ConversationTimeOverlay();
    private PicTxtMessageContentItemViewHelper picTxtHelper;
    /** The message the next text quotes; null: none. */
    private BaseMessageItem2 quoted;
    private TextView quoteView;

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
        titleView = new TextView(this);
        titleView.setId(com.tencent.wework.R.id.message_title);
        memberGrid = new android.widget.GridView(this);
        memberGrid.setId(com.tencent.wework.R.id.message_member_grid);
        memberGrid.setNumColumns(5);
        content.addView(titleView);
        content.addView(memberGrid);
        addNames(content, intent.getStringArrayListExtra(EXTRA_MEMBERS));
        addNames(content, intent.getStringArrayListExtra(EXTRA_WECHAT_MEMBERS));
        String keyword = intent.getStringExtra(EXTRA_KEYWORD);
        if (keyword != null) {
            TextView keywordView = new TextView(this);
            keywordView.setText(keyword);
            content.addView(keywordView);
        }
        FrameLayout messages = addMessages(content);
        CustomerServiceToolPanelView.addTo(content, intent.getLongExtra(EXTRA_CONVERSATION_ID, 0L));
        com.tencent.wework.msg.views.InnerCustomerServiceHistoryView.addTo(content, intent.getLongExtra(EXTRA_CONVERSATION_ID, 0L));
        addAttachmentPanel(content);
        setContentView(content);
        addMessageList(messages);
        showConversation();
        sShown.add(this);
    }

    /** The message list above the edit bar, with the line of the message that the next text quotes. */
    private FrameLayout addMessages(LinearLayout content) {
        // the tool panel opens over the messages, in the frame around them
        RelativeLayout timeStrip = new RelativeLayout(this);
        timeStrip.setId(com.tencent.wework.R.id.message_time_overlay);
        content.addView(timeStrip);
        timeOverlay.attach(timeStrip);
        FrameLayout panelFrame = new FrameLayout(this);
        FrameLayout messages = new FrameLayout(this);
        messages.setId(com.tencent.wework.R.id.message_list_content);
        panelFrame.addView(messages);
        content.addView(panelFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        quoteView = new TextView(this);
        quoteView.setId(com.tencent.wework.R.id.message_quote);
        quoteView.setVisibility(View.GONE);
        quoteView.setOnClickListener(v -> setQuoted(null));
        content.addView(quoteView);
        return messages;
    }

    /** The message list and edit bar: a fragment in the shown frame, bound once its view is made. */
    private void addMessageList(FrameLayout messages) {
        messageFragment = new MessageListFragment();
        getSupportFragmentManager().beginTransaction().add(messages.getId(), messageFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adapter == null) {
            bindMessageList((FrameLayout) findViewById(com.tencent.wework.R.id.message_list_content));
        }
    }

    /** The list shows the conversation's messages, the edit bar sends, the tool panel opens over them. */
    private void bindMessageList(FrameLayout messages) {
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        // the red envelope account's chat lists its red envelope and payment messages
        if (item != null && item.isSingleChat() && item.getUsers().stream().anyMatch(unnamed.RedEnvelopeHelper::isSpecialUser)) {
            unnamed.PayMessageListAdapter payMessages = new unnamed.PayMessageListAdapter(this, conversationId);
            messageFragment.getListView().setAdapter(payMessages);
            payMessages.loadMore(null);
            return;
        }
        // the mail app's conversation lists its mails as the mail list does
        adapter = item != null && ConversationItem2.isMailConversation(item.getConversationType(), item.getRemoteId())
                ? new MailMessageListAdapter(this, conversationId)
                : item != null && item.isExternalSingle() ? new ExternalContactMessageListAdapter(this) : new MessageListAdapter2(this);
        messageFragment.getListView().setAdapter(adapter);
        messageFragment.getListView().setOnItemLongClickListener((parent, view, position, id) -> {
            showMessageMenu(BaseMessageItem2.fromItem(adapter.getItemAt(position)));
            return true;
        });
        // a file message opens its file (a picture in the viewer, others on their preview page)
        messageFragment.getListView().setOnItemClickListener((parent, view, position, id) -> {
            BaseMessageItem2 message = BaseMessageItem2.fromItem(adapter.getItemAt(position));
            if (message != null && message.isFileMessage()) {
                MessageFilePreviewHelper.previewFile(this, false, message, null);
            }
            onMessageClick(view, position);
        });
        messageFragment.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                showTimeOf(firstVisibleItem);
            }
        });
        editBarHelper = new MessageEditBarHelper(item == null ? null : item.getConversationID(),
                messageFragment.getEditBar().getInput(), null, false);
        messageFragment.getEditBar().getSendButton().setOnClickListener(v -> sendText());
        toolPanelHelper = new MessageListToolPanelHelper2(this, messages, conversationId);
        toolPanelHelper.initBackground(messages, messageFragment.getListView());
        toolPanelController = new ToolPanelController(new ToolPanelFactory(0, handle -> {
            if (toolPanelHelper.isShow()) {
                toolPanelHelper.hidePanel(true);
            } else {
                toolPanelHelper.showPanel();
            }
        }));
        toolPanelController.setActivity(this);
        picTxtHelper = new PicTxtMessageContentItemViewHelper(messageFragment);
        AppConfig2.getInstance().requestMessageList(conversationId, 0L, 0L, 20, true,
                (message, hasMore, data) -> showMessages(), null);
        showMessages();
    }

    /** The tool panel's handle shows while the chat does and the tray is on. */
    @Override
    protected void onResume() {
        super.onResume();
        if (toolPanelController != null && unnamed.MessageListToolPanelHelper.Companion.isTrayAvailable()) {
            toolPanelController.showPanel(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L));
        }
    }

    @Override
    protected void onPause() {
        if (toolPanelController != null) {
            toolPanelController.hidePanel();
        }
        super.onPause();
    }

    /** The time of the message at the list's position, above the messages; none while the list is empty. */
    private void showTimeOf(int position) {
        BaseMessageItem2 message = BaseMessageItem2.fromItem(adapter == null ? null : adapter.getItemAt(position));
        if (message == null) {
            timeOverlay.update(0, false);
            return;
        }
        timeOverlay.setCustomTime(message.getTimeSec());
        timeOverlay.update(1, false);
    }

    /** A leftward drag over the chat opens the tool panel, a rightward one closes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (toolPanelHelper != null && toolPanelHelper.handleGesture(ev, !toolPanelHelper.isShow(), 0)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMessages() {
        if (adapter instanceof MailMessageListAdapter) {
            ((MailMessageListAdapter) adapter).reload();
            return;
        }
        adapter.updateDataSource(AppConfig2.getInstance().getMessageList(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L)), null);
        adapter.updateData();
        messageFragment.getListView().setSelection(adapter.getCount() - 1);
        showTimeOf(messageFragment.getListView().getFirstVisiblePosition());
    }

    /** Sends the typed text through the messages component (an empty text sends nothing), quoting the message picked. */
    private void sendText() {
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        SendExtraInfo extraInfo = null;
        if (quoted != null) {
            extraInfo = new SendExtraInfo();
            extraInfo.setHasQuote(true);
            extraInfo.setQuoteMessage(AppConfig2.buildQuoteMessage(quotedMessage(quoted), null, quoted, false));
        }
        boolean sent = IMsg.get().sendTextualMessage(this, conversationId,
                IMsg.get().buildTextualMessage(StringUtils.trim(editBarHelper.getText())), extraInfo,
                new com.tencent.wework.foundation.callback.ISendMessageCallback() {
                    @Override
                    public void onProgress(com.tencent.wework.foundation.model.Message message, long current, long total) {
                    }

                    @Override
                    public void onResult(int errorCode, com.tencent.wework.foundation.model.Conversation conversation,
                                         com.tencent.wework.foundation.model.Message message) {
                        AppConfig2.getInstance().requestMessageList(conversationId, 0L, 0L, 20, true,
                                (m, hasMore, data) -> showMessages(), null);
                    }
                });
        if (sent) {
            editBarHelper.setText("");
            setQuoted(null);
        }
    }

    /** Who wrote the quoted message, when, and in which conversation. */
    private static WwRichmessage.ForwardMessage quotedMessage(BaseMessageItem2 item) {
        WwRichmessage.ForwardMessage message = new WwRichmessage.ForwardMessage();
        message.contenttype = item.getContentType();
        message.conversationId = item.getConversationId();
        message.senderName = ConversationManager.getInstance().getUserName(item.getSenderId(), item.getConversationId());
        message.time = (int) item.getTimeSec();
        return message;
    }

    private void setQuoted(BaseMessageItem2 item) {
        quoted = item;
        quoteView.setVisibility(item == null ? View.GONE : View.VISIBLE);
        quoteView.setText(item == null ? "" : getString(com.tencent.wework.R.string.message_quote_line,
                ConversationManager.getInstance().getUserName(item.getSenderId(), item.getConversationId()), item.getContent()));
    }

    /** A message's menu: copy, quote, forward and revoke. */
    /** A second click on a text message within the double-tap time plays the double-click mark over its text. */
    private void onMessageClick(View row, int position) {
        long now = android.os.SystemClock.uptimeMillis();
        boolean twice = position == lastClickPosition && now - lastClickTime <= android.view.ViewConfiguration.getDoubleTapTimeout();
        lastClickPosition = twice ? -1 : position;
        lastClickTime = now;
        BaseMessageItem2 item = BaseMessageItem2.fromItem(adapter.getItemAt(position));
        if (twice && item != null && item.isTextItem()) {
            View text = row.findViewById(com.tencent.wework.R.id.message_row_content);
            new unnamed.DoubleClickPopup(this).show(text, (text.getWidth() - unnamed.DoubleClickPopup.W) / 2,
                    -(text.getHeight() + unnamed.DoubleClickPopup.H) / 2);
        }
    }

    private void showMessageMenu(BaseMessageItem2 item) {
        if (item == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(com.tencent.wework.R.array.message_menu, (dialog, which) -> {
                    if (which == 0 && (item.isImageMessage() || item.isFileMessage())) {
                        // a picture or file is copied as media, remembered for pasting
                        ClipboardHelper.getInstance().copyMediaData(item.isImageMessage(), item);
                    } else if (which == 0) {
                        ResourceUtils.copyToClipboard(null, String.valueOf(item.getContent()));
                    } else if (which == 1) {
                        setQuoted(item);
                    } else if (which == 2) {
                        showForwardTargets(item);
                    } else {
                        AppConfig2.revokeMessage(item.getMessage(), (errorCode, message) -> {
                            if (errorCode != 0) {
                                ToastUtil.show(com.tencent.wework.R.string.message_revoke_failed);
                            }
                            AppConfig2.getInstance().requestMessageList(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L),
                                    0L, 0L, 20, true, (m, hasMore, data) -> showMessages(), null);
                        });
                    }
                })
                .show();
    }

    /** The other conversations to forward the message to; picking one forwards it there. */
    private void showForwardTargets(BaseMessageItem2 item) {
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        List<ConversationItem2> targets = new ArrayList<>();
        for (ConversationItem2 target : ConversationManager.getInstance().getConversationList()) {
            if (target.getId() != conversationId) {
                targets.add(target);
            }
        }
        String[] names = new String[targets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = targets.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(com.tencent.wework.R.string.message_forward_to)
                .setItems(names, (dialog, which) -> {
                    if (!IMsg.get().forwardMessage(this, targets.get(which).getId(), item, -1L, null, null)) {
                        ToastUtil.show(com.tencent.wework.R.string.message_forward_failed);
                    }
                })
                .show();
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
        attachmentPresenter.setFragments(attachmentPages, this::onAttachmentItemClick);
        attachmentPresenter.show();
    }

    /**
     * An entry of the panel does the job that its condition names, where the app has it: 5 a voice
     * call with the conversation's members (4 the same with the camera on), 15 a new schedule of
     * the conversation, 20 the mini programs; the others only go to the log.
     */
    private void onAttachmentItemClick(int categoryID) {
        Logger2.d(TAG, new Object[]{"attachment", categoryID});
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0L);
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item == null) {
            return;
        }
        switch (categoryID) {
            case 4:
            case 5: {
                // the members as VoipUtil gives them (the user first), each once
                List<Long> members = new ArrayList<>(new java.util.LinkedHashSet<>(VoipUtil.getConvMemberVids(item.getRemoteId())));
                boolean single = ConversationManager.getInstance().isSingleConversation(conversationId);
                DeviceCapability.acquireLocked(1);
                AbstractVoipSdk call = DeviceCapability.getVoipSdk();
                call.outCall(this, item.getRemoteId(), VoipUtil.genInviteType(false, single, VoipUtil_EmRemoteCtrl.NO), false, members);
                if (categoryID == 4) {
                    call.setCameraEnabled(true);
                }
                break;
            }
            case 15: {
                CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
                params.calendarParam = new CalendarCreateFragment_Params(null, false, System.currentTimeMillis(), false, "", conversationId);
                IEnterprise.get().start_CalendarCreateActivity(this, params);
                break;
            }
            case 20:
                IWxAppApi.get().AppBrandLauncher_launch(this, "", "", null, 0, 0, 0, IdKey_78503230.FromScene.BIZ, null);
                break;
            default:
                break;
        }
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
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(title != null || item == null ? title : item.getName());
        showMemberGrid(item);
    }

    /**
     * A group's members under the title (CommonMemberGridAdapter): its add cell opens the add-members
     * picker, its remove cell the remove picker; the chosen come back in onActivityResult. A 1:1 chat has no grid.
     */
    private void showMemberGrid(ConversationItem2 item) {
        if (item == null || !item.isGroup()) {
            memberGrid.setVisibility(View.GONE);
            return;
        }
        GroupSettingEngine.getInstance().setConversation(item.getConversationId());
        unnamed.CommonMemberGridAdapter grid = new unnamed.CommonMemberGridAdapter(this);
        grid.setListener(new unnamed.MemberClickListener() {
            @Override
            public void onItemClick(View view, int type, Long memberId) {
            }

            @Override
            public void onAddClick(View view, int type, Long memberId) {
                GroupSettingEngine.getInstance().openGroupAddMemberSelect(MessageListActivity.this, item, REQUEST_ADD_MEMBER, null);
            }

            @Override
            public void onDelClick(View view, int type, Long memberId) {
                GroupSettingEngine.openRemoveMemberPicker(MessageListActivity.this, null, REQUEST_REMOVE_MEMBER);
            }

            @Override
            public void onDeleteClick(View view, Long memberId) {
            }
        });
        grid.setData(com.tencent.wework.msg.api.ConversationID.of(item.getConversationId()),
                GroupSettingEngine.getInstance().getConversationMembers());
        memberGrid.setAdapter(grid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK) {
            GroupSettingEngine.getInstance().onAddMemberSelectResult(this, ISelectFactory.get().getSelectedResultFromIntent(data));
            showConversation();
        }
        long[] removed = data == null ? null : data.getLongArrayExtra("select_extra_key_result_user_ids");
        if (requestCode == REQUEST_REMOVE_MEMBER && resultCode == RESULT_OK && removed != null && removed.length > 0) {
            for (long memberId : removed) {
                GroupSettingEngine.getInstance().removeMember(memberId, (errorCode, conversation, msg) -> showConversation());
            }
        }
    }

    @Override
    protected void onDestroy() {
        sShown.remove(this);
        if (toolPanelController != null) {
            toolPanelController.dismissPanel();
        }
        if (picTxtHelper != null) {
            picTxtHelper.onRelease();
        }
        super.onDestroy();
    }
}
