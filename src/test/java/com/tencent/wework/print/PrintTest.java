package com.tencent.wework.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.print.api.IPrint;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    public static class ScanActivity extends SuperActivity {
    }

    private SuperActivity activity;
    private final boolean[] done = new boolean[1];

    @Before
    public void start() throws Exception {
        // The app from the manifest has registered IPrint at start; a printer waits with a job.
        EnterpriseServer.get().data().put("printJobs", new JSONArray().put(new JSONObject().put("code", "P-2041").put("deviceid", 88L)));
        activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    @After
    public void restore() {
        EnterpriseServer.get().data().remove("printJobs");
    }

    @Test
    public void aScannedPrinterCodeOpensItsPrintJobs() {
        IPrint.get().handleCode(activity, "https://print.example/P-2041", () -> done[0] = true);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(88L, started.getLongExtra("extra_device_id", 0L));
        assertTrue(done[0]);
    }

    @Test
    public void anUnknownCodeOpensNothingAndWaitsForTheAlert() {
        IPrint.get().handleCode(activity, "https://print.example/Q-1", () -> done[0] = true);
        // a code that only ends like a job's code is not that job's
        IPrint.get().handleCode(activity, "https://print.example/XP-2041", () -> done[0] = true);
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(done[0]);
    }
}
