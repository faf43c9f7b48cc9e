package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.pb.WwWebmsg;
import com.tencent.wework.homeschool.controller.HomeSchoolNoticeDetailActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.OpenApiDetailActivity;
import com.tencent.wework.setting.controller.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppItem2;
import unnamed.AppListBaseAdapter;
import unnamed.ConversationItem2;
import unnamed.ContactRecyclerAdapter;
import unnamed.IntentFactory;

/** The main screen: its tabs, each tab's list, and the screens the rows open. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WwMainActivityTest {

    private static WwMainActivity start(Intent intent) {
        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void theMessagesTabListsMobileTeamAndItsRowOpensTheChat() {
        WwMainActivity activity = start(new Intent());
        assertEquals(WwMainActivity.TAB_MESSAGES, activity.getCurrentTab());
        ListView list = activity.findViewById(R.id.main_conversation_list);
        // Each conversation the stand-in has is a row.
        assertEquals(ConversationService.getService().getConversations().size(), list.getAdapter().getCount());
        int team = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ConversationItem2) list.getAdapter().getItem(i)).getLocalId() == 10002L) {
                team = i;
            }
        }
        // Other tests may add members to the team: the row shows the count it has now.
        assertEquals("Mobile team(" + ((ConversationItem2) list.getAdapter().getItem(team)).getMemberCount() + ")",
                firstText(list.getAdapter().getView(team, null, list)));
        list.performItemClick(null, team, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10002L, chat.getLongExtra("extra_conversation_id", 0));
    }

    @Test
    public void anAppsConversationOpensTheAppsPageListingItsMessagesOfEachKind() {
        WwMainActivity activity = start(new Intent());
        ListView list = activity.findViewById(R.id.main_conversation_list);
        int app = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ConversationItem2) list.getAdapter().getItem(i)).getLocalId() == 10011L) {
                app = i;
            }
        }
        list.performItemClick(null, app, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenApiDetailActivity.class.getName(), started.getComponent().getClassName());
        OpenApiDetailActivity page = Robolectric.buildActivity(OpenApiDetailActivity.class, started).setup().get();
        idle();
        String shown = texts(page.findViewById(android.R.id.content));
        // text (1), mpnews (6, a card) and news (7), newest first
        assertTrue(shown, shown.indexOf("Shipment tracker") >= 0);
        assertTrue(shown, shown.indexOf("Storm warning\nCranes stop at 18:00") > 0);
        assertTrue(shown, shown.indexOf("Berth plan for next week\nBerths 5 to 9 change hours") > shown.indexOf("Storm warning"));
        assertTrue(shown, shown.indexOf("Container HBRU 4410 reached berth 7") > shown.indexOf("Berth plan"));
    }

    @Test
    public void theMomentsRowShowsItsLastNoticeAndOpensTheMomentsApp() {
        WwMainActivity activity = start(new Intent());
        ListView list = activity.findViewById(R.id.main_conversation_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ConversationItem2) list.getAdapter().getItem(i)).getLocalId() == 10120L) {
                String row = texts(list.getAdapter().getView(i, null, list));
                assertTrue(row, row.startsWith("Moments\nZhao Lei liked your post\n"));
                list.performItemClick(null, i, 0);
            }
        }
        // the welcome, or the posts once the welcome was shown
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                .startsWith("com.tencent.wework.moments.controller.Moments"));
    }

    @Test
    public void aSchoolNoticeOnItsAppsPageOpensWhoConfirmedItAndWhoHasNot() {
        WwMainActivity activity = start(new Intent());
        ListView list = activity.findViewById(R.id.main_conversation_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ConversationItem2) list.getAdapter().getItem(i)).getLocalId() == 10100L) {
                list.performItemClick(null, i, 0);
            }
        }
        OpenApiDetailActivity page = Robolectric.buildActivity(OpenApiDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        click(page.findViewById(android.R.id.content), "Sports day is on Friday: please confirm");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeSchoolNoticeDetailActivity.class.getName(), started.getComponent().getClassName());
        HomeSchoolNoticeDetailActivity detail = Robolectric.buildActivity(HomeSchoolNoticeDetailActivity.class, started).setup().get();
        idle();
        // the confirmed side loads first, then the rest; a parent is named by the school's remark
        assertEquals("Sports day is on Friday: please confirm\nConfirmed (1)\nMother of Xiao Ming\n"
                + "Not confirmed (2)\nFather of Xiao Hong\nA parent with no remark\n", texts(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void aNewFormatSchoolNoticeListsItsParentsToo() {
        WwWebmsg.WebMsg notice = new WwWebmsg.WebMsg();
        notice.msgid = 10102;
        notice.schoolMsgVer = 1;
        HomeSchoolNoticeDetailActivity detail = Robolectric.buildActivity(HomeSchoolNoticeDetailActivity.class,
                HomeSchoolNoticeDetailActivity.obtainIntent(RuntimeEnvironment.getApplication(), notice)).setup().get();
        idle();
        assertEquals("Confirmed (1)\nMother of Xiao Ming\nNot confirmed (2)\nFather of Xiao Hong\nA parent with no remark\n",
                texts(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void theContactsTabOpensDepartmentsDownToAUsersProfile() {
        WwMainActivity activity = start(new Intent());
        clickTab(activity, "Contacts");
        RecyclerView list = activity.findViewById(R.id.main_contact_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        click(list, "Harbour Trading Co.");
        click(list, "Engineering");
        // Engineering holds Zhao Lei and the Mobile department.
        assertEquals(2, list.getAdapter().getItemCount());
        click(list, "Zhao Lei");
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.wework.contact.controller.ContactDetailActivity", profile.getComponent().getClassName());
        assertEquals(1688850000000003L, profile.getLongExtra("extra_vid", 0));
        // Back goes up to the enterprise's departments.
        activity.onBackPressed();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rowOf(list, "Sales") >= 0);
    }

    @Test
    public void theContactsTabsSearchListsColleaguesAndAppsBySectionAndOpensThem() {
        WwMainActivity activity = start(new Intent());
        clickTab(activity, "Contacts");
        android.widget.EditText key = activity.findViewById(R.id.main_contact_search);
        RecyclerView results = activity.findViewById(R.id.main_contact_search_list);
        key.setText("chen");
        idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_contact_list).getVisibility());
        assertTrue(texts(results), texts(results).startsWith("Colleagues\nChen Jing\nSales manager\n"));
        click(results, "Chen Jing");
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.wework.contact.controller.ContactDetailActivity", profile.getComponent().getClassName());
        assertEquals(1688850000000002L, profile.getLongExtra("extra_vid", 0));
        // An app's name: the apps' section; it opens as the workbench opens it.
        key.setText("customer g");
        idle();
        assertEquals(2, results.getAdapter().getItemCount());
        assertTrue(texts(results), texts(results).startsWith("Apps\nCustomer groups\n"));
        click(results, "Customer groups");
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().startsWith("com.tencent.wework.customerservice.controller.CustomerService"));
        // A key nobody's name holds lists none; an empty key shows the directory again.
        key.setText("zzz");
        idle();
        assertEquals(0, results.getAdapter().getItemCount());
        key.setText("");
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_contact_list).getVisibility());
    }

    @Test
    public void theWorkbenchTabOpensFromTheTabIntentAndShowsTheApps() {
        WwMainActivity activity = start(IntentFactory.createTabIntent(false, false, 3));
        assertEquals(WwMainActivity.TAB_WORKBENCH, activity.getCurrentTab());
        RecyclerView page = activity.findViewById(R.id.main_workbench_list);
        assertEquals(View.VISIBLE, page.getVisibility());
        List<String> names = new ArrayList<>();
        for (AppItem2 app : ((AppListBaseAdapter) page.getAdapter()).mArray) {
            names.add(app.appName);
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Customer groups", "Shipment tracker")));
        click(page, "Customer groups");
        Intent app = shadowOf(activity).getNextStartedActivity();
        // A built-in app: the registry has no handler for it, so it opens as its page opens.
        assertTrue(app.getComponent().getClassName().startsWith("com.tencent.wework.customerservice.controller.CustomerService"));
    }

    /** Clicks the clickable view nearest above the one showing the text. */
    private static void click(View root, String text) {
        View found = find(root, text);
        assertTrue(text, found != null);
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMeTabListsTheUsersDepartmentWhichOpensItsUsers() {
        WwMainActivity activity = start(new Intent());
        clickTab(activity, "Me");
        ListView list = activity.findViewById(R.id.main_mine_list);
        // The user, the user's department, the settings.
        assertTrue(texts(list).startsWith("Lin Wei\nDeveloper\nMobile\nHarbour Trading Co./Engineering\nSettings"));
        click(list, "Settings");
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The user's own row opens the nickname's editing.
        click(list, "Lin Wei");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.wework.setting.controller.UserInfoEditActivity", edit.getComponent().getClassName());
        assertEquals(9, edit.getIntExtra("extra_key_edit_type", 0));
        // Row 1: the department under the user's row.
        list.performItemClick(null, 1, 0);
        idle();
        assertEquals(WwMainActivity.TAB_CONTACTS, activity.getCurrentTab());
        RecyclerView contacts = activity.findViewById(R.id.main_contact_list);
        assertTrue(rowOf(contacts, "Lin Wei") >= 0);
        assertTrue(rowOf(contacts, "Sun Mei") >= 0);
    }

    @Test
    public void theTabSwitchesOnTheEventsAndANewIntentAndKeepsAnUnknownIndexOut() {
        ActivityController<WwMainActivity> controller = Robolectric.buildActivity(WwMainActivity.class,
                IntentFactory.createTabIntent(false, false, 9)).setup();
        WwMainActivity activity = controller.get();
        // A tab the bar does not have: the first one.
        assertEquals(WwMainActivity.TAB_MESSAGES, activity.getCurrentTab());
        assertEquals("Messages", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        unnamed.EventBusHelper.getInstance().publish("topic_message_switch_main_tab", 125, 2, 0, null);
        assertEquals(WwMainActivity.TAB_ME, activity.getCurrentTab());
        com.tencent.wework.setting.api.ISetting.get().notifyMainTabChange();
        idle();
        assertEquals(WwMainActivity.TAB_MESSAGES, activity.getCurrentTab());
        controller.newIntent(IntentFactory.createTabIntent(false, false, 1));
        assertEquals(WwMainActivity.TAB_CONTACTS, activity.getCurrentTab());
        controller.newIntent(IntentFactory.createTabIntent(false, false, 7));
        assertEquals(WwMainActivity.TAB_CONTACTS, activity.getCurrentTab());
    }

    /** A closed main screen's workbench no longer reloads its apps on an update of the settings. */
    @Test
    public void aClosedMainScreenNoLongerReloadsItsAppsOnASettingsUpdate() {
        ActivityController<WwMainActivity> controller = Robolectric.buildActivity(WwMainActivity.class).setup();
        AppListBaseAdapter apps = (AppListBaseAdapter) ((RecyclerView) controller.get().findViewById(R.id.main_workbench_list)).getAdapter();
        controller.destroy();
        apps.bindData(new ArrayList<AppItem2>());
        unnamed.ResourceUtils.getEventCenter().postEvent("event_topic_setting_update", 103, 0, 0, null);
        idle();
        assertEquals(0, apps.getItemCount());
    }

    private static void clickTab(WwMainActivity activity, String name) {
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(name)) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static int rowOf(RecyclerView list, String title) {
        ContactRecyclerAdapter adapter = (ContactRecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (title.equals(String.valueOf(adapter.getContactItem(i).getTitleText()))) {
                return i;
            }
        }
        return -1;
    }

    private static String firstText(View view) {
        String all = texts(view);
        return all.contains("\n") ? all.substring(0, all.indexOf('\n')) : all;
    }

    /** The texts the view shows, a line each. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
