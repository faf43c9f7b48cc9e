package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

/** In a call, Share a document > From my favorites: the favourites' files of the document types, a row each; a pick closes the picker. */
@RunWith(RobolectricTestRunner.class)
public class ShareDocPickerTest {

    @Test
    public void theFavoritesPickerListsTheFavoriteFilesAndAPickClosesIt() {
        DeviceCapability.acquireLocked(1);
        WwVoipSdkStub call = (WwVoipSdkStub) DeviceCapability.getActiveSession();
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);

        screen.findViewById(R.id.voip_call_share).performClick();
        ListView sources = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            if (String.valueOf(sources.getAdapter().getItem(i)).contains("From my favorites")) {
                sources.performItemClick(null, i, 0);
            }
        }
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MyFavoriteActivity.class, next).setup().get();
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("Berth plan.pdf", files.getAdapter().getItem(0));

        files.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());
    }
}
