package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.wework.friends.controller.FriendSearchResultActivity;
import com.tencent.wework.friends.controller.FriendsAddSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Searching for people to add, over the data file's users. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchHelperTest {

    /** The search page opened for a name lists whom the directory has of that name. */
    @Test
    public void theSearchPageListsThePeopleFoundForTheKey() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContactSearchHelper.startContactSearchActivity(from, "Chen", 1, 0, false);

        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        FriendsAddSearchActivity page = Robolectric.buildActivity(FriendsAddSearchActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = page.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Chen Jing", ((com.tencent.wework.contact.api.IContactItem) list.getAdapter().getItem(0)).getDisplayName(false));
    }

    /** The search of all kinds offers first to invite the key, then whom it found. */
    @Test
    public void theSearchOfAllKindsOffersToInviteTheKeyFirst() {
        java.util.List<com.tencent.wework.contact.api.IContactItem> found = new java.util.ArrayList<>();
        new ContactSearchHelper().searchContact2(-2, "13800000002", false, 0,
                (errorCode, errorMessage, items, type, key, hasPhoneResults) -> {
                    if (type == -2) {
                        found.addAll(items);
                    }
                });
        assertEquals(2, found.size());
        assertEquals(-200008L, found.get(0).getItemId());
        assertEquals("Chen Jing", found.get(1).getDisplayName(false));
    }

    public static class SearchingActivity extends com.tencent.wework.common.controller.SuperActivity {
    }

    /** A search at the server opens the page of the users found; a colleague is named with their English name; they stay when the page is made again. */
    @Test
    public void aSearchAtTheServerShowsTheUsersFound() {
        SearchingActivity from = Robolectric.buildActivity(SearchingActivity.class).setup().get();
        ContactSearchHelper.searchNetWorkContact(from, "Sun", false, 0);
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<FriendSearchResultActivity> controller =
                Robolectric.buildActivity(FriendSearchResultActivity.class, started).setup();
        ListView list = (ListView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mei(Sun Mei)", ((FriendSearchItem) list.getAdapter().getItem(0)).getTitle().toString());

        list = (ListView) ((android.view.ViewGroup) controller.recreate().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
    }
}
