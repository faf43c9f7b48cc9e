package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.views.MessageListToolPanelView;
import com.tencent.wework.standin.MessageServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.BaseMessageItem2;
import unnamed.ClipboardHelper;
import unnamed.ConversationItem2;
import unnamed.ConversationListAdapter;
import unnamed.EmojiSpan;
import unnamed.InviteConfirmDialog;
import unnamed.PicTxtMessageContentItemViewHelper;

/** The chat: its messages of each kind, the edit bar that sends, a message's menu, the tool panel. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final long TEAM = 10002L;
    private static final long ALL_HANDS = 10004L;
    private static final long BUYERS = 10012L;

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private static MessageListActivity open(long conversationId) {
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.startIntent(RuntimeEnvironment.getApplication(), conversationId)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static ListView list(Activity chat) {
        return chat.findViewById(R.id.message_list);
    }

    /** The content shown by the chat's last row. */
    private static String lastContent(Activity chat) {
        ListView list = list(chat);
        View row = list.getAdapter().getView(list.getCount() - 1, null, list);
        return ((TextView) row.findViewById(R.id.message_row_content)).getText().toString();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_edit_input)).setText(text);
        chat.findViewById(R.id.message_send_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> kinds(long conversationId) {
        ListView list = list(open(conversationId));
        Set<String> kinds = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            kinds.add(list.getAdapter().getItem(i).getClass().getSimpleName());
        }
        return kinds;
    }

    /** The user's messages of each kind (notices of the system are not kept in the chat's list). */
    @Test
    public void eachKindOfMessageIsListedByItsOwnItem() {
        Set<String> allHands = kinds(ALL_HANDS);
        for (String kind : Arrays.asList("DocAssistantCardMessageItem",
                "DocConfirmMessageItem", "DocReadMsgConfirmMessageItem", "DocShareApplyMessageItem",
                "DocShareApproveMessageItem", "ApplyMessageItem", "AppStoreMessageItem", "HongbaoRankListMessageItem",
                "MeetingCardMessageItem", "MeetingOpMessageItem", "MeetingAppointMessageItem")) {
            assertTrue(kind + " in " + allHands, allHands.contains(kind));
        }
        Set<String> zhaoLei = kinds(10007L);
        for (String kind : Arrays.asList("UrgentMessageItem", "GeneralTextMessageItem", "TextNotifyMessageItem", "ToDoCardMessageItem", "MissedCallMeetingItem",
                "AppointmentMessageItem", "WeAppTemplateCardMessageItem", "CloudDiskMessage", "WeChatDocFileMessageItem",
                "SchoolNoticeConfirmMessageItem", "AppTaskCardV2MessageItem", "TimeLineNotifyMessageItem")) {
            assertTrue(kind + " in " + zhaoLei, zhaoLei.contains(kind));
        }
        Set<String> customer = kinds(10005L);
        for (String kind : Arrays.asList("CustomerMassSendNotifyMessageItem", "CustomerMassSendCombineNotifyMessageItem",
                "CustomerSettingNotifyMessageItem", "CustomerWelcomeMessageNotifyMessageItem",
                "MyCustomerServiceVipServiceCardMessageItem", "MyCustomerServiceWelcomeCardMessageItem")) {
            assertTrue(kind + " in " + customer, customer.contains(kind));
        }
    }

    @Test
    public void aSentTextIsLastInTheChatAndOnTheConversationsRow() {
        MessageListActivity chat = open(TEAM);
        assertEquals("Mobile team", ((TextView) chat.findViewById(R.id.message_title)).getText().toString());

        send(chat, "  The crane is booked for Monday.  ");

        assertEquals("The crane is booked for Monday.", lastContent(chat));
        assertEquals("", ((EditText) chat.findViewById(R.id.message_edit_input)).getText().toString());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationListAdapter conversations = new ConversationListAdapter(main, null);
        conversations.refresh();
        List<String> rows = new ArrayList<>();
        for (ConversationItem2 item : conversations.getList()) {
            if (item.getLocalId() == TEAM) {
                texts(conversations.getView(conversations.getList().indexOf(item), null, new FrameLayout(main)), rows);
            }
        }
        assertTrue(rows.toString(), rows.toString().contains("The crane is booked for Monday."));
    }

    @Test
    public void aDoubleClickOnATextMessagePlaysTheDoubleClickMarkOverIt() {
        MessageListActivity chat = open(TEAM);
        send(chat, "Meet at the gate.");
        ListView list = list(chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        int last = list.getCount() - 1;
        list.setSelection(last);
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(last - list.getFirstVisiblePosition());

        // One click shows nothing; a second one at once plays the mark, which goes when it ends.
        list.performItemClick(row, last, last);
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        list.performItemClick(row, last, last);
        android.widget.PopupWindow mark = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(mark.isShowing());
        assertTrue(mark.getContentView() instanceof com.tencent.wework.msg.views.DoubleClickAnimationView);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(mark.isShowing());
    }

    @Test
    public void aPictureSentInTheChatIsKeptAsItsLastMessage() throws Exception {
        java.io.File picture = java.io.File.createTempFile("berth", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        int stored = MessageServer.get().messages(TEAM).size();

        assertTrue(com.tencent.wework.msg.api.IMsg.get().sendImageMessage(RuntimeEnvironment.getApplication(), TEAM,
                picture.getPath(), 0, false, null, null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(stored + 1, MessageServer.get().messages(TEAM).size());
        // the chat's other tests count its pictures
        MessageServer.get().delete(TEAM, MessageServer.get().lastMessage(TEAM).optLong("id"));
    }

    @Test
    public void anEmptyTextSendsNothing() {
        MessageListActivity chat = open(TEAM);
        int stored = MessageServer.get().messages(TEAM).size();
        int shown = list(chat).getCount();

        send(chat, "   ");

        assertEquals(stored, MessageServer.get().messages(TEAM).size());
        assertEquals(shown, list(chat).getCount());
    }

    @Test
    public void aMessageForwardedFromItsMenuAppearsInTheOtherConversation() {
        MessageListActivity chat = open(TEAM);
        send(chat, "Build 43 is green.");
        ListView list = list(chat);

        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getCount() - 1, 0);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(Arrays.asList("Copy", "Quote", "Forward", "Revoke"), items(menu));
        Shadows.shadowOf(menu).clickOnItem(2);
        AlertDialog targets = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shadows.shadowOf(targets).clickOnItem(items(targets).indexOf("Harbour all hands"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Build 43 is green.", lastContent(open(ALL_HANDS)));
    }

    /** Copy of a picture keeps the message for pasting (ClipboardHelper); of a text, its text. */
    @Test
    public void copyOfAPictureKeepsTheMessageAndOfATextItsText() {
        MessageListActivity chat = open(TEAM);
        ListView list = list(chat);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < list.getCount(); i++) {
            BaseMessageItem2 item = (BaseMessageItem2) list.getAdapter().getItem(i);
            if ("Berth 7 photo.png".equals(String.valueOf(item.getContent()))) {
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, 0);
                Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
                assertEquals(item, ClipboardHelper.getInstance().getMediaItem());
            }
        }
        BaseMessageItem2 picture = ClipboardHelper.getInstance().getMediaItem();
        String mime = picture.isImageMessage() ? "image/*" : "file/*";
        assertTrue(clipboard.getPrimaryClipDescription().hasMimeType(mime));
        unnamed.MediaData.MediaInfo info = ClipboardHelper.getInstance().buildMediaInfo(mime);
        assertEquals(picture.isImageMessage() ? 3 : 4, info.mediaType);
        assertEquals(picture.getFileSize(), info.mFileSize);

        send(chat, "Berth 8 is free.");
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getCount() - 1, 0);
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("Berth 8 is free.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A group's member grid's add cell opens its add-members; the chosen come back to the chat, and where the
     * group's owner confirms new members, the invitation waits for the user's confirmation.
     */
    @Test
    public void membersChosenForAGroupNeedingConfirmationAreAskedToConfirm() {
        MessageListActivity chat = open(BUYERS);
        View decor = chat.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        clickRow(chat.findViewById(R.id.message_member_grid), chat.getString(R.string.member_grid_add));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        CommonSelectActivity select = Robolectric.buildActivity(CommonSelectActivity.class, asked.intent).setup().visible().get();
        View root = select.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        clickRow(root, "Chen Jing");
        select.findViewById(R.id.select_confirm).performClick();
        Shadows.shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof InviteConfirmDialog);
        List<String> shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Chen Jing") && shown.contains(chat.getString(R.string.group_invite_needs_confirm)));
        confirm.findViewById(R.id.confirmTxt).performClick();
        assertFalse(confirm.isShowing());
    }

    /** Clicks the clickable view nearest above the text shown. */
    private static boolean clickRow(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aDurationSignTypedIntoTheEditBarIsDrawnAsOnePicture() {
        EditText input = open(TEAM).findViewById(R.id.message_edit_input);

        input.setText("\ufff465\ufff0 ok");

        Editable text = input.getText();
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
    }

    @Test
    public void aPictureAndTextMessageMayTakeTheMessagesLessTheEditBar() {
        MessageListActivity chat = open(TEAM);
        View messages = chat.findViewById(R.id.message_list_content);
        View editBar = (View) chat.findViewById(R.id.message_edit_input).getParent();

        PicTxtMessageContentItemViewHelper helper = PicTxtMessageContentItemViewHelper.getInstanceRef() == null ? null
                : (PicTxtMessageContentItemViewHelper) PicTxtMessageContentItemViewHelper.getInstanceRef().get();

        assertTrue(editBar.getHeight() > 0);
        assertEquals(messages.getHeight() - editBar.getHeight(), helper.getListViewMaxHeight());
    }

    @Test
    public void aLeftwardDragPastTheThresholdOpensTheToolPanelAndAShortOneDoesNot() {
        MessageListActivity chat = open(TEAM);

        drag(chat, 500f, 490f);
        MessageListToolPanelView panel = find((ViewGroup) chat.getWindow().getDecorView(), MessageListToolPanelView.class);
        assertFalse(panel != null && panel.isShow());
        drag(chat, 500f, 400f, 300f);
        panel = find((ViewGroup) chat.getWindow().getDecorView(), MessageListToolPanelView.class);
        assertTrue(panel.isShow());
    }

    @Test
    public void theToolPanelsHandleOpensTheToolPanelAndClosesIt() {
        MessageListActivity chat = open(TEAM);

        chat.findViewById(R.id.tool_panel_handle).performClick();
        MessageListToolPanelView panel = find((ViewGroup) chat.getWindow().getDecorView(), MessageListToolPanelView.class);
        assertTrue(panel.isShow());
        chat.findViewById(R.id.tool_panel_handle).performClick();
        assertFalse(panel.isShow());
    }

    /** Editing the tool panel: a shown tool removed and a hidden one added stay so once done. */
    @Test
    public void aToolRemovedAndAnotherAddedInTheToolPanelStaySoOnceDone() {
        MessageListActivity chat = open(TEAM);
        chat.findViewById(R.id.tool_panel_handle).performClick();
        ViewGroup panel = find((ViewGroup) chat.getWindow().getDecorView(), MessageListToolPanelView.class);
        assertTrue(texts(panel).contains("To-do"));

        chat.findViewById(R.id.tool_panel_edit).performClick();
        click(panel, "− To-do (remove)");
        click(panel, "+ Favorites (add)");
        assertTrue(texts(panel).contains("+ To-do (add)"));
        chat.findViewById(R.id.tool_panel_edit).performClick();

        List<String> tools = texts(panel);
        assertTrue(tools.toString(), tools.contains("Favorites") && !tools.contains("To-do"));
        MessageListActivity other = open(ALL_HANDS);
        other.findViewById(R.id.tool_panel_handle).performClick();
        tools = texts(find((ViewGroup) other.getWindow().getDecorView(), MessageListToolPanelView.class));
        assertTrue(tools.toString(), tools.contains("Favorites") && !tools.contains("To-do"));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return texts;
    }

    private static void click(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            } else if (child instanceof ViewGroup) {
                click((ViewGroup) child, text);
            }
        }
    }

    /** A document card's row shows the icon of its kind before its content; a text's row shows none. */
    @Test
    public void aCardsRowShowsTheIconOfItsKind() {
        ListView list = list(open(ALL_HANDS));
        for (int i = 0; i < list.getCount(); i++) {
            BaseMessageItem2 item = (BaseMessageItem2) list.getAdapter().getItem(i);
            TextView content = list.getAdapter().getView(i, null, list).findViewById(R.id.message_row_content);
            if (item.getClass().getSimpleName().equals("DocConfirmMessageItem")) {
                assertTrue(content.getCompoundDrawables()[0] != null);
            } else if (item.getContentType() == 0) {
                assertEquals(null, content.getCompoundDrawables()[0]);
            }
        }
    }

    /** A file message opens the file's preview page; a text opens nothing. */
    @Test
    public void aFileMessageOpensItsPreviewPage() {
        MessageListActivity chat = open(TEAM);
        ListView list = list(chat);
        int file = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("Harbour order quote.xlsx".equals(String.valueOf(((BaseMessageItem2) list.getAdapter().getItem(i)).getContent()))) {
                file = i;
            }
        }
        View row = list.getAdapter().getView(file, null, list);

        list.performItemClick(row, list.getCount() - 1, 0);
        assertEquals(null, Shadows.shadowOf(chat).getNextStartedActivity());
        list.performItemClick(row, file, 0);

        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageListFileDownloadPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Harbour order quote.xlsx", started.getStringExtra("extra_file_name"));
    }

    /** A picture sent as a file opens the chat's pictures, a page each, at that one. */
    @Test
    public void aPictureFileOpensTheChatsPicturesAtIt() {
        MessageListActivity chat = open(TEAM);
        ListView list = list(chat);
        for (int i = 0; i < list.getCount(); i++) {
            if ("Berth 7 photo.png".equals(String.valueOf(((BaseMessageItem2) list.getAdapter().getItem(i)).getContent()))) {
                list.performItemClick(null, i, 0);
            }
        }
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowImageController.class.getName(), started.getComponent().getClassName());

        ShowImageController viewer = Robolectric.buildActivity(ShowImageController.class, started).setup().get();
        assertEquals("Berth 7 photo.png (1 of 2)", ((TextView) viewer.findViewById(R.id.image_viewer_name)).getText().toString());
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.image_viewer_pager);
        pager.setCurrentItem(1);
        assertEquals("Crane 3 photo.jpg (2 of 2)", ((TextView) viewer.findViewById(R.id.image_viewer_name)).getText().toString());
    }

    /** Above the messages: the date, weekday and time of the first one in view. */
    @Test
    public void theTimeOfTheFirstMessageInViewIsShownAboveTheMessages() {
        MessageListActivity chat = open(ALL_HANDS);
        ListView list = list(chat);
        long time = ((BaseMessageItem2) list.getAdapter().getItem(list.getFirstVisiblePosition())).getTimeSec() * 1000L;

        String date = ((TextView) chat.findViewById(R.id.conversation_overlay_date)).getText().toString();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd EEEE", Locale.ENGLISH).format(time), date);
        assertTrue(chat.findViewById(R.id.message_time_overlay).isShown());
    }

    private static void drag(Activity chat, float... xs) {
        chat.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, xs[0]));
        for (int i = 1; i < xs.length; i++) {
            chat.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, xs[i]));
        }
        chat.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, xs[xs.length - 1]));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100f, 0);
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            items.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
        }
        return items;
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * A chat with a customer lists its messages through the external contact's list and shows the
     * customer-service tool panel: the server's tabs by their order (the hidden kind dropped, the
     * customer info last), a web tab's address, the customer's info; the chosen tab is kept.
     */
    @Test
    public void aChatWithACustomerShowsTheToolPanelsTabsAndKeepsTheChosenOne() {
        MessageListActivity chat = open(10005L);
        assertTrue(list(chat).getAdapter() instanceof unnamed.ExternalContactMessageListAdapter);
        TextView page = chat.findViewById(R.id.customer_service_tool_panel_page);
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) page.getParent()).getChildAt(0)).getChildAt(0);
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Quotes", "Orders", "Info"), titles);

        tabs.getChildAt(0).performClick();
        assertEquals("https://quotes.harbour.example", page.getText().toString());
        tabs.getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getText().toString(), page.getText().toString().startsWith("Li Na"));

        tabs.getChildAt(1).performClick();
        TextView reopened = open(10005L).findViewById(R.id.customer_service_tool_panel_page);
        assertEquals("https://orders.harbour.example/customer", reopened.getText().toString());
        assertEquals(null, open(TEAM).findViewById(R.id.customer_service_tool_panel_page));
    }

    /** The time over the chat's messages, on a 12-hour clock: a message of 12:30 is of the afternoon. */
    @Test
    public void theTimeOverTheMessagesGivesPmForTheNoonHour() {
        android.widget.RelativeLayout strip = new android.widget.RelativeLayout(Robolectric.buildActivity(Activity.class).setup().get());
        unnamed.ConversationTimeOverlay overlay = new unnamed.ConversationTimeOverlay().attach(strip);
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(2025, java.util.Calendar.DECEMBER, 11, 12, 30, 0);
        overlay.setCustomTime(noon.getTimeInMillis() / 1000);
        overlay.update(1, false);
        assertEquals("PM 12:30", ((TextView) strip.findViewById(R.id.conversation_overlay_time)).getText().toString());
    }

    /** The chat of the inner service desk with a customer lists the desk's other customer chats; a row opens one. */
    @Test
    public void anInnerServiceChatListsTheServicesOtherCustomerChats() {
        MessageListActivity chat = open(10009L);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView history = chat.findViewById(R.id.inner_customer_service_history);
        assertEquals(1, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(0, null, history);
        java.util.ArrayList<android.view.View> named = new java.util.ArrayList<>();
        row.findViewsWithText(named, "Grace Ho", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
        history.performItemClick(row, 0, 0);
        assertEquals(10010L, Shadows.shadowOf(chat).getNextStartedActivity().getLongExtra("extra_conversation_id", 0L));
        assertEquals(null, open(TEAM).findViewById(R.id.inner_customer_service_history));
    }
}
