package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.controller.EnterpriseAdministratorListActivity;
import com.tencent.wework.friends.api.IFriends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Telling an administrator, from the enterprise's creator and admins in the data file. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAddManagerTest {

    public static class AskingActivity extends SuperActivity {
    }

    /** The creator (Zhao Lei) and the admin (Lin Wei) are offered, the creator first. */
    @Test
    public void theCreatorAndTheAdminsAreOfferedToPickFrom() {
        SuperActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        TitledUrl page = new TitledUrl();
        IFriends.get().openSelectAdminList(activity, 4, "", page);
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseAdministratorListActivity.class.getName(), started.getComponent().getClassName());
        EnterpriseAdministratorListActivity picker = Robolectric.buildActivity(EnterpriseAdministratorListActivity.class, started).setup().get();
        ListView rows = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Zhao Lei", rows.getAdapter().getItem(0));
        assertEquals("Lin Wei", rows.getAdapter().getItem(1));
    }

}
