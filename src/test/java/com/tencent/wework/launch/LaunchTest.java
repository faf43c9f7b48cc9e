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
    public void numberedResourcesKeepTheirIds() {
        assertEquals("Logged in on Mac", ResourceUtils.getString(2131830834, "Mac"));
    }
}
