package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.controller.EnterpriseAdministratorListActivity;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.MessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;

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

    /** Asking an admin for the group expansion (entry type 9) links the user's own vcode. */
    @Test
    public void aGroupExpansionRequestLinksTheUsersOwnVcode() throws Exception {
        ContactServer.get().user(1688850000000001L).put("vcode", "v-lin-wei");
        SuperActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        IFriends.get().openSelectAdminList(activity, 9, "", new TitledUrl());
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        ListView rows = (ListView) ((ViewGroup) Robolectric.buildActivity(EnterpriseAdministratorListActivity.class, started).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        rows.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        WwRichmessage.LinkMessage link = WwRichmessage.LinkMessage.parseFrom(
                Base64.getDecoder().decode(MessageServer.get().lastMessage(10007L).getString("content")));
        assertEquals("https://work.weixin.qq.com/wework_admin/customer/expansion/room?vcode=v-lin-wei", new String(link.linkUrl));
    }
}
