package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.wework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startsFromTheSplashAtTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WwApplicationLike);
        assertTrue(WwApplicationLike.sIsMainProcess);
        assertSame(app, ResourceUtils.appContext);
        assertEquals("Work app", app.getString(R.string.app_name));
        // AppBoot starts ForeService first.
        assertEquals(ForeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        LaunchSplashActivity splash = Robolectric.buildActivity(LaunchSplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WwMainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(WwMainActivity.class, next).setup();
    }

    @Test
    public void theStartRegistersTheSyncAccountWhoseSyncWakesTheAppsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.accounts.Account account = com.tencent.wework.syncadapter.GenericAccountService.getAccount();
        assertTrue(java.util.Arrays.asList(android.accounts.AccountManager.get(app)
                .getAccountsByType(account.type)).contains(account));
        assertTrue(android.content.ContentResolver.getSyncAutomatically(account, "com.tencent.wework"));
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own services
        }
        // The system runs the sync through the sync service's adapter.
        com.tencent.wework.syncadapter.SyncService service = Robolectric.buildService(com.tencent.wework.syncadapter.SyncService.class).create().get();
        unnamed.ServiceSyncAdapter adapter = new unnamed.ServiceSyncAdapter(app, true);
        assertTrue(service.onBind(new Intent()) != null);
        adapter.onPerformSync(account, new android.os.Bundle(), "com.tencent.wework", null, new android.content.SyncResult());
        Intent woken = shadowOf(app).getNextStartedService();
        assertEquals(ForeService.class.getName(), woken.getComponent().getClassName());
        assertEquals("action_recieve_sync_adapter", woken.getAction());
    }

    @Test
    public void numberedResourcesKeepTheirIds() {
        assertEquals("Logged in on Mac", ResourceUtils.getString(2131830834, "Mac"));
    }
}
