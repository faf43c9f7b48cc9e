package com.tencent.wework.qydisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.choosecontact.controller.CommonChooseActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.controller.QyDiskMemberAddCheckedActivity;
import com.tencent.wework.standin.DiskServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskSpaceListTest {

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private EnterpriseDiskMainActivity open(Intent intent) {
        return Robolectric.buildActivity(EnterpriseDiskMainActivity.class, intent).setup().get();
    }

    private static View row(EnterpriseDiskMainActivity disk, String name) {
        ViewGroup content = (ViewGroup) ((ViewGroup) disk.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView rows = (RecyclerView) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.space_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void pick(String entry) {
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        for (int i = 0; i < menu.getItems().length; i++) {
            if (entry.equals(menu.getItems()[i].toString())) {
                menu.clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void aSpacePinnedFromItsMenuIsOnTopAtTheServerAndOffersUnpinning() {
        EnterpriseDiskMainActivity disk = open(new Intent(context(), EnterpriseDiskMainActivity.class));
        row(disk, "Design reviews").performLongClick();
        pick("Pin to top");

        assertTrue(DiskServer.get().space("s-300").optInt("topOrder") > 0);
        row(disk, "Design reviews").performLongClick();
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals(disk.getString(R.string.space_menu_untop), menu.getItems()[menu.getItems().length - 1].toString());
    }

    @Test
    public void membersChosenFromASpacesMenuJoinTheSpace() {
        EnterpriseDiskMainActivity disk = open(new Intent(context(), EnterpriseDiskMainActivity.class));
        row(disk, "Design reviews").performLongClick();
        pick("Add members");

        Intent chooserIntent = shadowOf(disk).getNextStartedActivity();
        CommonChooseActivity chooser = Robolectric.buildActivity(CommonChooseActivity.class, chooserIntent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView users = (ListView) layout.getChildAt(1);
        for (int i = 0; i < users.getCount(); i++) {
            if ("Chen Jing".equals(users.getItemAtPosition(i))) {
                users.setItemChecked(i, true);
            }
        }
        layout.getChildAt(0).performClick();

        ShadowActivity.IntentForResult checked = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(261, checked.requestCode);
        QyDiskMemberAddCheckedActivity confirm = Robolectric.buildActivity(QyDiskMemberAddCheckedActivity.class, checked.intent).setup().get();
        ((ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();

        assertTrue(confirm.isFinishing());
        JSONArray members = DiskServer.get().space("s-300").optJSONArray("members");
        boolean joined = false;
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            joined |= member.optLong("id") == 1688850000000002L && member.optInt("type") == 1;
        }
        assertTrue(joined);
        assertEquals(2, members.length());
    }

    @Test
    public void savingAFileOffersOnlyTheSpacesTheUserMayWriteIn() {
        EnterpriseDiskMainActivity disk = open(EnterpriseDiskMainActivity.Companion.createLocalFileIntent(context(), "/sdcard/a.txt", "a.txt"));

        View readOnly = row(disk, "Engineering notes");
        assertFalse(readOnly.isEnabled());
        assertEquals(View.VISIBLE, readOnly.findViewById(R.id.disable_mode_mask).getVisibility());

        row(disk, "Design reviews").performClick();
        ShadowActivity.IntentForResult started = shadowOf(disk).getNextStartedActivityForResult();
        assertEquals(259, started.requestCode);
        assertEquals(QyDiskFragmentActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void theWorkbenchsDiskAppOpensTheSpaces() {
        com.tencent.wework.launch.WwMainActivity main = Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class,
                unnamed.IntentFactory.createTabIntent(false, false, 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        RecyclerView apps = main.findViewById(com.tencent.wework.R.id.main_workbench_list);
        View app = find(apps, "Disk");
        for (int i = 0; i < 20 && app == null; i++) {
            apps.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
            app = find(apps, "Disk");
        }
        while (!app.isClickable()) {
            app = (View) app.getParent();
        }
        app.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseDiskMainActivity.class.getName(), started.getComponent().getClassName());
        row(open(started), "Sales shared");
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.content.Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
