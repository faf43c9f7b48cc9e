package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.pb.collectionfile.controller.MyFavoriteActivity;
import com.tencent.wework.multitalk.controller.VoipCallActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** In a call, Share a document > From my favorites: the favourites' files of the document types, a row each; a pick closes the picker and its page shows; back shares nothing. */
@RunWith(RobolectricTestRunner.class)
public class ShareDocPickerTest {

    @Test
    public void theFavoritesPickerListsTheFavoriteFilesAPickSharesItsPageAndBackSharesNothing() {
        DeviceCapability.acquireLocked(1);
        WwVoipSdkStub call = (WwVoipSdkStub) DeviceCapability.getActiveSession();
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);
        GroupMember self = new GroupMember();
        self.memberId = 2;
        self.uuid = 2;
        self.clientId = String.valueOf(ProfileHelper.getVid());
        self.status = 10;
        call.handleMemberChange(new TalkRoomMembers(Arrays.asList(self), 0L, null));

        screen.findViewById(R.id.voip_call_share).performClick();
        ListView sources = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            if (String.valueOf(sources.getAdapter().getItem(i)).contains("From my favorites")) {
                sources.performItemClick(null, i, 0);
            }
        }
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // Backing out of the picker shares nothing.
        Robolectric.buildActivity(MyFavoriteActivity.class, next).setup().get().onBackPressed();
        ShadowLooper.idleMainLooper();
        ViewPager pages = screen.findViewById(R.id.voip_call_share_doc_pager);
        assertTrue(pages.getVisibility() != View.VISIBLE);

        Activity picker = Robolectric.buildActivity(MyFavoriteActivity.class, next).setup().get();
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("Berth plan.pdf", files.getAdapter().getItem(0));

        files.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());
        // The room hears the share: the document's page shows on the call screen.
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(1, pages.getAdapter().getCount());
    }
}
