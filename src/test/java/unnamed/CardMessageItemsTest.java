package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WxfilebackupCgi;
import com.tencent.wework.msg.views.MessageListAppStoreBaseItemView;
import com.tencent.wework.appstore.api.AppDetailActivity_Param;
import com.tencent.wework.appstore.controller.AppDetailActivity;
import android.content.Intent;
import com.tencent.wework.standin.MessageServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** The cards of a conversation: each content type is shown by its own item. */
@RunWith(RobolectricTestRunner.class)
public class CardMessageItemsTest {

    private static final long TEAM = 10002L;
    private static final long ZHAO_LEI = 1688850000000003L;

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** The item the conversation's message list shows last after the message arrives in the team. */
    private static BaseMessageItem2 arrive(int contentType, MessageNano content) {
        MessageServer.get().send(TEAM, ZHAO_LEI, contentType, Base64.getEncoder().encodeToString(MessageNano.toByteArray(content)), 0);
        AppConfig2.getInstance().requestMessageList(TEAM, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> items = AppConfig2.getInstance().getMessageList(TEAM);
        return items.get(items.size() - 1);
    }

    @Test
    public void aDocShareApplyCardIsShownByItsItemWithTitleAndDescription() {
        WwRichmessage.ShareApplyCard card = new WwRichmessage.ShareApplyCard();
        card.title = utf8("Zhao Lei asks to view ");
        card.description = utf8("Release checklist");

        DocShareApplyMessageItem item = (DocShareApplyMessageItem) arrive(MessageTypeUtil.TYPE_DOC_SHARE_APPLY, card);
        assertEquals("Zhao Lei asks to view Release checklist", item.getSummary().toString());
        assertEquals(188, item.getViewType());
    }

    @Test
    public void aReadConfirmationNamesTheReaderAndTheDocumentOnlyForType1() {
        WwRichmessage.DocReadMsgConfirmMsg read = new WwRichmessage.DocReadMsgConfirmMsg();
        read.operateVid = ZHAO_LEI;
        read.docTitle = utf8("Release checklist");
        read.type = 1;
        BaseMessageItem2 withTitle = arrive(MessageTypeUtil.TYPE_DOC_READ_CONFIRM, read);
        read.type = 0;
        BaseMessageItem2 plain = arrive(MessageTypeUtil.TYPE_DOC_READ_CONFIRM, read);

        assertTrue(withTitle instanceof DocReadMsgConfirmMessageItem);
        assertEquals("Zhao Lei read Release checklist Document", withTitle.getSummary().toString());
        assertEquals("Zhao Lei read it Document", plain.getSummary().toString());
    }

    @Test
    public void aRichMessageWithALinkShowsTheLinkTextAndTheTextAfterIt() {
        WwRichmessage.TextMessage text = new WwRichmessage.TextMessage();
        text.content = utf8("Check-in device <a href=\"native:kqjDevice?deviceId=12\">Gate 2</a> is offline since 9:00");
        WwRichmessage.Message part = new WwRichmessage.Message();
        part.data = MessageNano.toByteArray(text);
        WwRichmessage.RichMessage rich = new WwRichmessage.RichMessage();
        rich.messages = new WwRichmessage.Message[]{part};

        RichMessageItem item = (RichMessageItem) arrive(75, rich);

        assertEquals("Check-in device Gate 2 is offline since 9:00", item.getContent().toString());
    }

    @Test
    public void aDocToConfirmShowsItsDescriptionAndFallsBackToItsTitle() {
        WwRichmessage.DocConfirmMsg confirm = new WwRichmessage.DocConfirmMsg();
        confirm.docTitle = utf8("Safety rules");
        confirm.description = utf8("Please read before Monday");
        DocConfirmMessageItem described = (DocConfirmMessageItem) arrive(MessageTypeUtil.TYPE_DOC_CONFIRM, confirm);
        confirm.description = new byte[0];
        DocConfirmMessageItem bare = (DocConfirmMessageItem) arrive(MessageTypeUtil.TYPE_DOC_CONFIRM, confirm);

        assertEquals("Please read before Monday", described.getDisplayTitle().toString());
        assertEquals("Safety rules", bare.getDisplayTitle().toString());
    }

    @Test
    public void anApplyWithATaskCardShowsTheCardAndTheLabelOfTheClickedButton() {
        WwRichmessage.API_TaskCard_ButtonV2 approve = new WwRichmessage.API_TaskCard_ButtonV2();
        approve.key = utf8("ok");
        approve.replaceName = utf8("Approved");
        WwRichmessage.ApplyMessage apply = new WwRichmessage.ApplyMessage();
        apply.applyType = 1;
        apply.taskCard = new WwRichmessage.API_TaskCardV2();
        apply.taskCard.title = utf8("Leave request: Zhao Lei, 2 days");
        apply.taskCard.buttons = new WwRichmessage.API_TaskCard_ButtonV2[]{approve};
        apply.taskCard.clickedButtonKey = utf8("ok");

        ApplyMessageItem item = (ApplyMessageItem) arrive(MessageTypeUtil.TYPE_APPLY, apply);

        assertEquals(167, item.getViewType());
        // No title of its own: the summary is the task card's title.
        assertEquals("Leave request: Zhao Lei, 2 days", item.getSummary().toString());
        assertEquals("Approved", item.getTaskCardItem().getClickedButtonText());
    }

    @Test
    public void anApplyWithoutTaskCardTakesItsViewFromItsApplyType() {
        WwRichmessage.ApplyMessage apply = new WwRichmessage.ApplyMessage();
        apply.applyType = 2;
        apply.title = utf8("Expense claim");
        BaseMessageItem2 claim = arrive(MessageTypeUtil.TYPE_APPLY, apply);
        apply.cardVersion = 1;
        BaseMessageItem2 newer = arrive(MessageTypeUtil.TYPE_APPLY, apply);

        assertEquals(28, claim.getViewType());
        assertEquals("Expense claim", claim.getSummary().toString());
        assertEquals(81, newer.getViewType());
    }

    @Test
    public void anAppStoreCardShowsTheAppAndOpensItsPageWhenClicked() {
        AppStoreProto.AppInfo app = new AppStoreProto.AppInfo();
        app.thirdappId = 7001L;
        app.logo = "https://store.example/icons/7001.png";
        WwMessage.MessageMarket market = new WwMessage.MessageMarket();
        market.msgType = 0;
        market.title = "Visitor sign-in";
        market.desc = "Register visitors at the front desk";
        market.iconurl = "https://store.example/icons/default.png";
        market.appinfo = MessageNano.toByteArray(app);

        AppStoreMessageItem item = (AppStoreMessageItem) arrive(MessageTypeUtil.TYPE_APP_STORE, market);
        MessageListAppStoreBaseItemView view = new MessageListAppStoreBaseItemView(RuntimeEnvironment.getApplication());
        item.bindView(view);
        view.performClick();

        assertEquals("Visitor sign-in", item.getSummary().toString());
        assertEquals("Register visitors at the front desk", view.descView.getText().toString());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7001L, ((AppDetailActivity_Param) started.getSerializableExtra("extra_param")).appId);
    }

    @Test
    public void aDocumentUpdateNoticeNamesWhoMadeTheDocument() {
        WwMessage.DocumentUpdateMessage update = new WwMessage.DocumentUpdateMessage();
        update.action = 1;
        update.title = utf8("Quarterly harbour traffic report");
        // The app knows Zhao Lei from the members it has fetched.
        DepartmentService.getDepartmentService().nativeRefreshUserByIdWithScene(new long[]{ZHAO_LEI}, null, 0, 0L, "", null);

        // A system notice: the message list's cache keeps none, so its item is made from the message.
        MessageServer.get().send(TEAM, ZHAO_LEI, MessageTypeUtil.TYPE_DOCUMENT_UPDATE, Base64.getEncoder().encodeToString(MessageNano.toByteArray(update)), 0);
        ConversationItem2 team = ConversationManager.getInstance().getConversationItem(TEAM);
        List<Message> page = new ArrayList<>();
        ConversationService.getService().GetHistoryMessage(team.getConversation(), null, 1, true, (errorCode, messages) -> page.addAll(Arrays.asList(messages)));
        BaseMessageItem2 item = BaseMessageItem2.buildMessageItems(null, team.getConversation().getInfo(), page.get(0)).get(0);

        assertTrue(item instanceof DocumentUpdateMessageItem);
        assertEquals(137, item.getViewType());
        // The title is cut to 12 characters in brackets.
        assertEquals("Zhao Lei updated [Quarterly ha\u2026]", item.getSummary().toString());
    }

    @Test
    public void aBackedUpWeChatFileShowsItsSizeUnlessItIsOnlyInWeChat() {
        WxfilebackupCgi.WxDocFileMessage file = new WxfilebackupCgi.WxDocFileMessage();
        file.filename = utf8("Supplier price list.pdf");
        file.filesize = 2048L;
        WeChatDocFileMessageItem backedUp = (WeChatDocFileMessageItem) arrive(MessageTypeUtil.TYPE_WECHAT_DOC_FILE, file);
        file.state = 1;
        WeChatDocFileMessageItem inWeChat = (WeChatDocFileMessageItem) arrive(MessageTypeUtil.TYPE_WECHAT_DOC_FILE, file);

        assertEquals("[Document] Supplier price list.pdf", backedUp.getSummary().toString());
        assertTrue(backedUp.detailText.startsWith("2"));
        assertEquals("[Sheet] Supplier price list.pdf", inWeChat.getSummary().toString());
        assertEquals("Open in WeChat to view", inWeChat.detailText);
    }
}
