package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IWechatFriendItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.standin.EnterpriseServer;

import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.wework.friends.model.ElectronicCardCache;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The contact lists, over the data file's users, with the app started from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {

    private static final long CHEN_JING = 1688850000000002L;
    private static final long WANG_FANG = 1688850000000005L;
    private static final long SUN_MEI = 1688850000000004L;
    private static final long LI_NA = 1688850000000101L;

    private Activity activity;
    private ViewGroup parent;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /** Every text the view shows, depth first, joined by '|'. */
    static String texts(View view) {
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

    private static List<User> users(long... vids) {
        List<User> found = new ArrayList<>();
        IUserManager.get().getUserByIdWithScene(vids, 4, 0L, (err, list) -> found.addAll(Arrays.asList(list)));
        return found;
    }

    @Test
    public void theAddFriendsEngineListsTheServersContactsOfAType() {
        List<String> shown = new ArrayList<>();
        FriendAddEngine.getInstance().getMatchedContactList2(5, (err, result, type, key, more) -> {
            for (IWechatFriendItem item : result) {
                shown.add(err + " " + item.getName() + " " + item.getCategory() + " " + item.getAttributeFlag());
            }
        });

        assertEquals(Arrays.asList("0 Li Na 5 0", "0 Zhou Ming 5 0", "0 Grace Ho 5 0"), shown);
    }

    @Test
    public void theInvitedCachesHoldWhatTheServerKeepsAsInvited() throws Exception {
        EnterpriseServer.get().section("invitations").put("mobile", new JSONArray().put("13800000009"));
        FriendAddEngine.getInstance().initMobileFriendCache2();
        FriendAddEngine.getInstance().initWechatFriendCache2();

        assertEquals(Arrays.asList("13800000009"), Arrays.asList(ContactService.getService().GetInvitedMobiles()));
        assertEquals(0, ContactService.getService().GetInvitedWechats().length);
    }

    @Test
    public void subAdminRowsShowTheirSectionAndName() {
        GroupSubAdminItem first = new GroupSubAdminItem();
        first.setHeader("Sub-admins");
        first.setTitle("Chen Jing");
        GroupSubAdminItem second = new GroupSubAdminItem();
        second.setTitle("Lin Wei");
        GroupSubAdminDisplayAdapter adapter = new GroupSubAdminDisplayAdapter(activity);
        adapter.setItems(Arrays.asList(first, second));

        assertEquals("Sub-admins|Chen Jing|", texts(adapter.getView(0, null, parent)));
        assertEquals("Lin Wei|", texts(adapter.getView(1, null, parent)));
    }

    @Test
    public void theContactRecyclerShowsAHeaderAndTheUsersUnderIt() {
        List<IContactItem> rows = new ArrayList<>();
        rows.add(IContact.get().initContactItem(-1L, 4, "Sales"));
        for (User user : users(CHEN_JING, WANG_FANG)) {
            rows.add(IContact.get().initContactItem(1, user, false));
        }
        ContactRecyclerAdapter adapter = new ContactRecyclerAdapter(activity);
        adapter.setItems(rows, true);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            SimpleViewHolder2 holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            shown.add(texts(holder.itemView));
        }

        assertEquals(Arrays.asList("Sales|", "Chen Jing|Sales manager|", "Wang Fang|Account manager|"), shown);
    }

    @Test
    public void aContactGroupIsCreatedWithItsMembersAndDissolvedAtTheServer() {
        List<Integer> results = new ArrayList<>();
        User liNa = users(LI_NA).get(0);
        FriendDataHelper.createGroupInfo("Suppliers", new User[] {liNa}, results::add);
        long groupId = FriendDataHelper.getUserContactGroupIds(liNa)[0];

        assertEquals("Suppliers", FriendDataHelper.getGroupName(liNa));
        assertEquals(1, FriendDataHelper.getCacheGroupUserCount(groupId));

        FriendDataHelper.dissolveContactGroup(groupId, results::add);

        assertEquals(Arrays.asList(0, 0), results);
        assertEquals(0, FriendDataHelper.getCacheContactGroupList().infoList.length);
        assertEquals(0, FriendDataHelper.getUserContactGroupIds(liNa).length);
    }

    @Test
    public void outsideContactsAreGroupedByTheirCorp() {
        List<String> shown = new ArrayList<>();
        FriendDataHelper.getGroupOutContactList2(5, (err, map, key) -> {
            for (String corp : map.keySet()) {
                for (IContactItem item : map.get(corp)) {
                    shown.add(err + " " + corp + ": " + item.getTitle());
                }
            }
        });

        assertEquals(Arrays.asList("0 Bayside Freight: Grace Ho", "0 Bayside Freight: Zhou Ming", "0 Bright Logistics: Li Na"), shown);
    }

    @Test
    public void phoneContactsShowTheirAddressBookNameAndAnAddButtonUntilAdded() {
        List<IContactItem> rows = new ArrayList<>();
        for (User user : users(LI_NA, CHEN_JING)) {
            rows.add(IContact.get().initContactItem(1, user, false));
        }
        Map<String, ContactInfo> book = new HashMap<>();
        book.put("13900000101", new ContactInfo("Nina from Bright"));
        book.put("13800000002", new ContactInfo("Jing"));
        MobileContactListAdapter adapter = new MobileContactListAdapter(activity);
        adapter.setMobileContactMap(book);
        adapter.setContactList(rows);
        List<String> clicks = new ArrayList<>();
        adapter.setClickListener((position, action, item) -> clicks.add(action + " " + item.getTitle()));

        View added = adapter.getView(0, null, parent);
        View other = adapter.getView(1, null, parent);
        other.findViewById(R.id.add_contact_item_tv_add).performClick();

        assertEquals("Nina from Bright|Li Na|" + ResourceUtils.getString(2131827409) + "|", texts(added));
        assertEquals("Jing|Chen Jing|" + ResourceUtils.getString(2131827407) + "|", texts(other));
        assertEquals(Arrays.asList("1 Chen Jing"), clicks);
    }

    @Test
    public void myInfoListsMyDepartmentsUnderTheirParents() {
        MineInfoListAdapter adapter = new MineInfoListAdapter(activity);
        AccountCacheHelper.create(users(SUN_MEI).get(0), (user, info) -> adapter.setDepartments(info),
                new UserSceneType(4, 0L));
        ShadowLooper.idleMainLooper();

        assertEquals(1, adapter.getCount());
        assertEquals("Mobile|Harbour Trading Co./Engineering|", texts(adapter.getView(0, null, parent)));
    }

    @Test
    public void aNameCardsTagsAreShownAndATappedTagIsTold() {
        List<WwBusinesscard.TagItem> tags = new ArrayList<>();
        for (String name : new String[] {"Supplier", "Shanghai"}) {
            WwBusinesscard.TagItem tag = new WwBusinesscard.TagItem();
            tag.name = name.getBytes(StandardCharsets.UTF_8);
            tags.add(tag);
        }
        NameCardDetailAdapter.TagListItem item = new NameCardDetailAdapter.TagListItem();
        item.setTagList(new ArrayList<>(tags));
        NameCardDetailAdapter adapter = new NameCardDetailAdapter(activity);
        List<String> tapped = new ArrayList<>();
        adapter.setTagListener((position, tag) -> tapped.add(position + " " + new String(tag.name, StandardCharsets.UTF_8)));
        adapter.bindData(new ArrayList<>(Arrays.asList(item)));

        NameCardDetailAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        ((ViewGroup) holder.itemView).getChildAt(1).performClick();

        assertEquals("Supplier|Shanghai|", texts(holder.itemView));
        assertEquals(Arrays.asList("1 Shanghai"), tapped);
    }

    private static ElectronicCardCache.CustomElectronicCard card(int id, int style, String filePath) {
        ElectronicCardCache.CustomElectronicCard card = new ElectronicCardCache.CustomElectronicCard();
        card.id = id;
        card.styleId = style;
        card.filePath = filePath;
        return card;
    }

    @Test
    public void electronicCardsAreKeptInTheAccountsCacheFileAndABigHeadCardLendsItsImage() {
        ElectronicCardDataHelper cards = ElectronicCardDataHelper.getInstance();
        cards.updateElectronicCard(card(12, 9, ""));
        cards.updateElectronicCard(card(11, 9, "/cards/head.png"));
        cards.updateElectronicCard(card(13, 5, "/cards/old.png"));

        cards.init();

        assertEquals("/cards/head.png", cards.getCardById(12).filePath);
        assertEquals(null, cards.getCardById(13));
        cards.removeCard(12);
        cards.init();
        assertEquals(1, cards.getCardCache().size());
    }

    @Test
    public void renamingAContactGroupTheServerDoesNotKnowFailsAndMovesNobody() {
        List<Integer> results = new ArrayList<>();
        User liNa = users(LI_NA).get(0);

        FriendDataHelper.updateGroupMembers("Ghosts", 999L, new User[] {liNa}, results::add);

        assertEquals(Arrays.asList(-1), results);
        assertEquals(0, FriendDataHelper.getUserContactGroupIds(liNa).length);
    }

    @Test
    public void aContactJustAddedIsListedFirstUnderToday() {
        ContactService.getService().OperateContact(1, "", users(CHEN_JING).get(0), 0, 0, (err, msg) -> { });
        List<IContactItem> rows = new ArrayList<>();
        for (User user : users(LI_NA, CHEN_JING)) {
            rows.add(IContact.get().initContactItem(1, user, false));
        }

        FriendDataHelper.sortByCreateTimeAndBuildIndex(rows);

        assertEquals("Chen Jing", rows.get(0).getTitle());
        assertEquals(ResourceUtils.getString(2131833036), rows.get(0).getIndexKey());
        assertEquals("Li Na", rows.get(1).getTitle());
    }

    @Test
    public void anAddressIsSplitIntoProvinceCityAndTheRestByTheBundledAreaMap() {
        AreaDataProvider areas = new AreaDataProvider();

        assertEquals(Arrays.asList("广东省", "深圳市", "南山区科技园"), Arrays.asList(areas.getAuthItems("广东省深圳市南山区科技园")));
        assertEquals(Arrays.asList("福田区", "南山区", "宝安区"), Arrays.asList(areas.getHintsForKey("广东", "深圳")));
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(areas.getAuthItems("Harbour Road 1")));
    }
}
