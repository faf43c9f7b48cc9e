package com.tencent.wework.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.controller.ContactDetailActivity;

import android.widget.EditText;
import android.widget.ListView;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.friends.controller.FriendAddMenuNewActivity;
import com.tencent.wework.friends.controller.FriendsAddSearchActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.controller.UserInfoEditActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsAddListAdapter2;
import unnamed.VisitingCardSettings;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The contacts' screens, started as the app's code starts them, over the data file. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private static final long CHEN_JING = 1688850000000002L;

    /** Every text the view shows, depth first, joined by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return activity;
    }

    static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return texts(root);
    }

    private static Intent next(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** The add-friend menu's search, started as its first row starts it. */
    private static FriendsAddSearchActivity openSearch() {
        FriendAddMenuNewActivity menu = start(FriendAddMenuNewActivity.class, new Intent());
        screen(menu);
        assertTrue(clickText(menu.getWindow().getDecorView(), menu.getString(com.tencent.wework.R.string.friend_add_menu_search)));
        return start(FriendsAddSearchActivity.class, next(menu));
    }

    /** Clicks the row of the main screen's contact list that shows that title. */
    private static void clickRow(View list, String title) {
        screen((Activity) list.getContext());
        assertTrue("no row " + title, clickText(list, title));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    @Test
    public void aDepartmentOpensItsUsersAndAUserAProfileWithTheDataFilesFields() {
        com.tencent.wework.launch.WwMainActivity main = start(com.tencent.wework.launch.WwMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "Contacts");
        View list = main.findViewById(com.tencent.wework.R.id.main_contact_list);
        clickRow(list, "Harbour Trading Co.");
        clickRow(list, "Sales");
        clickRow(list, "Chen Jing");

        String shown = screen(start(ContactDetailActivity.class, next(main)));

        assertTrue(shown, shown.contains("Chen Jing|English name|Jing|Job|Sales manager|Mobile|13800000002|"));
    }

    @Test
    public void aSearchForANameListsTheMatchesAndAnEmptySearchNone() {
        FriendsAddSearchActivity search = openSearch();
        EditText key = search.findViewById(android.R.id.edit);
        ListView list = search.findViewById(android.R.id.list);

        key.setText("Wang");
        String shown = screen(search);
        assertTrue(shown, shown.contains("Wang Fang"));
        assertTrue(shown, !shown.contains("Chen Jing"));

        key.setText("");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aFriendIsFoundByAPhoneNumberAndOpensTheirProfile() {
        FriendsAddSearchActivity search = openSearch();
        ((EditText) search.findViewById(android.R.id.edit)).setText("13800000002");
        ListView list = search.findViewById(android.R.id.list);
        FriendsAddListAdapter2 adapter = (FriendsAddListAdapter2) list.getAdapter();
        int found = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            IContactItem item = adapter.getContactItem(i);
            if (item.getUser() != null && item.getUser().getRemoteId() == CHEN_JING) {
                found = i;
            }
        }
        assertTrue(screen(search), found >= 0);

        list.performItemClick(null, found, 0);

        Intent profile = next(search);
        assertEquals(ContactDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(CHEN_JING, profile.getLongExtra("extra_vid", 0));
    }

    @Test
    public void aProfileOpenedForAContactBeingAddedByAScannedCardTellsThePageTheAddType() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.tencent.wework.foundation.model.User[] chen = new com.tencent.wework.foundation.model.User[1];
        com.tencent.wework.contact.api.IUserManager.get().getUserByIdWithScene(CHEN_JING, 4, 0, (code, user) -> chen[0] = user);
        com.tencent.wework.contact.api.ContactDetailActivity_Params params = new com.tencent.wework.contact.api.ContactDetailActivity_Params();
        params.hasBusinessCard = true;

        // As ScanHelper opens the profile of a scanned card's user who is no friend yet.
        IContact.get().startByFriendType_ContactDetailActivity(from, chen[0], new com.tencent.wework.common.model.FriendAddType(103),
                -1, null, new com.tencent.wework.common.model.UserSceneType(11, 0L), params);

        Intent profile = next(from);
        assertEquals(CHEN_JING, profile.getLongExtra("extra_vid", 0));
        assertEquals(103, profile.getIntExtra("extra_add_type", 0));
    }

    @Test
    public void chosenMembersComeBackToTheScreenThatAsked() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ISelectFactory.get().openGroupSettingSelect(from, 7, 10002L, true, false, true, false, false);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(from).getNextStartedActivityForResult();
        CommonSelectActivity select = start(CommonSelectActivity.class, asked.intent);
        screen(select);
        clickText(select.getWindow().getDecorView(), "Chen Jing");
        select.findViewById(com.tencent.wework.R.id.select_confirm).performClick();

        assertTrue(select.isFinishing());
        Intent result = Shadows.shadowOf(select).getResultIntent();
        List<String> chosen = new ArrayList<>();
        for (IContactItem item : ISelectFactory.get().getSelectedResultFromIntent(result)) {
            chosen.add(item.getTitle());
        }
        assertEquals(7, asked.requestCode);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());
        assertTrue(chosen.toString(), chosen.contains("Chen Jing") && chosen.contains("Zhao Lei") && chosen.size() == 4);
    }

    /** Clicks the clickable view nearest above the text shown. */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEditToTheUsersOwnNicknameIsSavedAndShown() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VisitingCardSettings.openUserInfoEditForResult(from, 9, IAccount.get().getLoginUserInfo(null), 3);
        UserInfoEditActivity edit = start(UserInfoEditActivity.class, next(from));
        EditText field = edit.findViewById(com.tencent.wework.R.id.user_info_edit_field);
        assertEquals("Wei", field.getText().toString());
        // The name recommended for the nickname (RecommendNameListAdapter): a tap takes it.
        ListView recommended = edit.findViewById(com.tencent.wework.R.id.user_info_edit_recommended);
        assertEquals("Lin Wei", recommended.getAdapter().getItem(0));
        recommended.performItemClick(null, 0, 0);
        assertEquals("Lin Wei", field.getText().toString());

        field.setText("Weiwei");
        edit.findViewById(com.tencent.wework.R.id.user_info_edit_save).performClick();

        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        IContact.get().startContactDetailActivity(from, IAccount.get().getLoginUserInfo(null).mUser, null);
        String shown = screen(start(ContactDetailActivity.class, next(from)));
        com.tencent.wework.foundation.logic.DepartmentService.getDepartmentService().ModifyUserInfo("englishName", "Wei", error -> { });
        assertTrue(shown, shown.contains("Lin Wei|English name|Weiwei|"));
    }

    @Test
    public void theInviteRowOfANumberNobodyHasSendsItAnSmsInvitation() {
        FriendsAddSearchActivity search = openSearch();
        ((EditText) search.findViewById(android.R.id.edit)).setText("13900000077");
        ListView list = search.findViewById(android.R.id.list);
        FriendsAddListAdapter2 adapter = (FriendsAddListAdapter2) list.getAdapter();
        assertEquals(-200008L, adapter.getContactItem(0).getItemId());

        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        org.json.JSONArray sent = com.tencent.wework.standin.EnterpriseServer.get().list("smsNotices");
        assertEquals("13900000077", sent.optJSONObject(sent.length() - 1).optString("phone"));
        assertTrue(unnamed.FriendAddEngine.getInstance().isMobileFriendInvited("13900000077"));
    }

    @Test
    public void theInviteRowWithNoNetworkLeavesNoProgressOverThePage() {
        FriendsAddSearchActivity search = openSearch();
        ((EditText) search.findViewById(android.R.id.edit)).setText("13900000079");
        ListView list = search.findViewById(android.R.id.list);
        Shadows.shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
    }

    @Test
    public void theSearchKeyAsksTheServerAndItsAnswerOpensTheResults() {
        FriendsAddSearchActivity search = openSearch();
        EditText key = search.findViewById(android.R.id.edit);
        key.setText("Wang");

        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        String shown = screen(start(com.tencent.wework.friends.controller.FriendSearchResultActivity.class, next(search)));
        assertEquals("Fang(Wang Fang)|", shown);
    }

    @Test
    public void theCardWallShowsTheCardsTheServerKeepsOnIt() {
        Intent wall = com.tencent.wework.namecard.api.INameCard.get().getNameCardListIntent();

        String shown = screen(start(com.tencent.wework.namecard.controller.NameCardListActivity.class, wall));

        assertTrue(shown, shown.startsWith("Harbour Logistics|Chen Jing|"));
        assertTrue(shown, shown.contains("Bayside Freight|Grace Ho|"));
    }

    @Test
    public void theHomeSchoolDirectoryOpensAClassAStudentsParentsAndAClassWithNoStudentsItsTeachers() {
        com.tencent.wework.homeschool.controller.HomeSchoolAddressBookMainActivity book =
                start(com.tencent.wework.homeschool.controller.HomeSchoolAddressBookMainActivity.class, new Intent());
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) book.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Class 1|Class 2|Class 3|", screen(book));

        clickItem(list, "Class 1");
        assertEquals("Xiao Ming|Xiao Hong|", screen(book));
        assertEquals("Class 1", book.getTitle().toString());

        // a student: the list of its parents
        clickItem(list, "Xiao Ming");
        screen(book);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Li Na|", texts(book.findViewById(com.tencent.wework.R.id.home_school_parents_list)));

        book.onBackPressed();
        clickItem(list, "Xiao Hong");
        screen(book);
        assertEquals(book.getString(com.tencent.wework.R.string.school_empty_class) + "|",
                texts(book.findViewById(com.tencent.wework.R.id.home_school_parents_list)));

        // a class with no students: its members (the teacher) through the school list's repository
        book.onBackPressed();
        book.onBackPressed();
        clickItem(list, "Class 3");
        assertEquals("Chen Jing|", screen(book));
    }

    @Test
    public void whileTheSchoolsInitBarIsShownAClassListsNoMembers() throws Exception {
        org.json.JSONObject config = com.tencent.wework.standin.EnterpriseServer.get().data()
                .getJSONObject("homeschool").getJSONObject("msgConfig");
        com.tencent.wework.homeschool.controller.HomeSchoolAddressBookMainActivity book =
                start(com.tencent.wework.homeschool.controller.HomeSchoolAddressBookMainActivity.class, new Intent());
        config.put("showInitBar", true);
        try {
            clickItem((ListView) ((ViewGroup) ((ViewGroup) book.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0), "Class 3");
            assertEquals(book.getString(com.tencent.wework.R.string.school_empty_class) + "|", screen(book));
        } finally {
            config.put("showInitBar", false);
        }
    }

    /** Clicks the list's row that shows the text. */
    private static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void thePhoneFriendsPickerListsTheContactsFoundThroughThePhone() {
        assertTrue(screen(start(com.tencent.wework.contact.controller.PhoneFriendSelectActivity.class, new Intent())).contains("Tang Yu|"));
    }

    @Test
    public void theNoticePageShowsTheSchoolsAppsInItsRowAndInTheWindow() {
        com.tencent.wework.homeschool.controller.HomeSchoolNotificationMainActivity page =
                start(com.tencent.wework.homeschool.controller.HomeSchoolNotificationMainActivity.class, new Intent());
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ListView row = (ListView) layout.getChildAt(0);
        ListView window = (ListView) layout.getChildAt(2);
        screen(page);

        assertEquals(3, window.getAdapter().getCount());
        assertEquals(3, row.getAdapter().getCount());
        assertEquals(texts(row), texts(window));
    }

    @Test
    public void aParentsInfoPageIsTitledWithTheParentsName() {
        Activity page = start(com.tencent.wework.homeschool.controller.HomeSchoolParentInfoEditActivity.class,
                new Intent().putExtra("extra_xid", 7881300000000002L));

        assertEquals("Father of Xiao Hong", page.getTitle().toString());
        assertTrue(screen(page).startsWith("Father of Xiao Hong|"));
    }

    /** The phone's address book: a row a name and number. */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            rows.addRow(new Object[] {"Jing from sales", "138 0000 0002"});
            rows.addRow(new Object[] {"Nina", "139-0000-0101"});
            rows.addRow(new Object[] {"Plumber", "13700000000"});
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePhonesContactsInTheDirectoryAreListedAndAddedFromTheMenu() {
        Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);
        FriendAddMenuNewActivity menu = start(FriendAddMenuNewActivity.class, new Intent());
        assertEquals("Search by mobile number or email|Search WeChat friends|Friends from the phone's contacts|", screen(menu));
        assertTrue(clickText(menu.getWindow().getDecorView(), menu.getString(com.tencent.wework.R.string.friend_add_menu_phone)));
        Activity phone = start(com.tencent.wework.friends.controller.MobileContactListActivity.class, next(menu));
        assertEquals("Jing from sales|Chen Jing|Add|Nina|Li Na|Added|", screen(phone));

        try {
            assertTrue(clickText(phone.getWindow().getDecorView(), "Add"));
            assertTrue(com.tencent.wework.foundation.logic.ContactService.getService().IsContactAdded(CHEN_JING));
            assertEquals("Jing from sales|Chen Jing|Added|Nina|Li Na|Added|", screen(phone));
        } finally {
            com.tencent.wework.standin.ContactServer.get().user(CHEN_JING).remove("contact");
        }
    }
}
