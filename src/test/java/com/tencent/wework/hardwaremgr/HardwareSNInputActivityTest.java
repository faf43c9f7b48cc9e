package com.tencent.wework.hardwaremgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.hardwaremgr.controller.HardwareDetailActivity;
import com.tencent.wework.hardwaremgr.controller.HardwareSNInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HardwareSNInputActivityTest {

    private static HardwareSNInputActivity enter(String sn) {
        GrandProfileService.getService().AutoLogin();
        HardwareSNInputActivity activity = Robolectric.buildActivity(HardwareSNInputActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.hardware_sn_input)).setText(sn);
        activity.findViewById(R.id.hardware_sn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theNumberOfADeviceOfTheCompanyShowsTheDevice() {
        HardwareSNInputActivity activity = enter("HW-PR-0001");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HardwareDetailActivity.class.getName(), started.getComponent().getClassName());
        HardwareDetailActivity detail = Robolectric.buildActivity(HardwareDetailActivity.class, started).setup().get();
        String text = ((TextView) detail.findViewById(R.id.hardware_detail_info)).getText().toString();
        assertTrue(text, text.startsWith("Front desk printer\nSerial number: HW-PR-0001"));
    }

    @Test
    public void theDeviceShownIsKeptOverARotationAndLetGoOnceTheDetailCloses() {
        Intent started = shadowOf(enter("HW-PR-0001")).getNextStartedActivity();
        ActivityController<HardwareDetailActivity> detail = Robolectric.buildActivity(HardwareDetailActivity.class, started).setup();
        detail.recreate();
        String text = ((TextView) detail.get().findViewById(R.id.hardware_detail_info)).getText().toString();
        assertTrue(text, text.startsWith("Front desk printer"));
        detail.get().finish();
        detail.pause().stop().destroy();
        HardwareDetailActivity again = Robolectric.buildActivity(HardwareDetailActivity.class, started).setup().get();
        assertEquals("", ((TextView) again.findViewById(R.id.hardware_detail_info)).getText().toString());
    }

    @Test
    public void anUnknownOrEmptyNumberOrADeviceOfAnotherCompanyShowsTheCodesError() {
        enter("HW-XX-9999");
        assertEquals("No device has this serial number", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        enter("");
        assertEquals("No device has this serial number", ShadowToast.getTextOfLatestToast());

        HardwareSNInputActivity activity = enter("HW-DL-0003");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
