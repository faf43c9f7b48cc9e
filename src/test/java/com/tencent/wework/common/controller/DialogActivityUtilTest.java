package com.tencent.wework.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityUtilTest {

    /** The host activity that show() starts is handed to the waiting callback; a spare host finishes. */
    @Test
    public void hostActivityGoesToTheWaitingCallback() {
        Application app = RuntimeEnvironment.getApplication();
        ResourceUtils.appContext = app;
        List<SuperActivity> shown = new ArrayList<>();
        DialogActivityUtil.show(shown::add);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivityUtil.DialogHostActivity.class.getName(), started.getComponent().getClassName());
        SuperActivity host = Robolectric.buildActivity(DialogActivityUtil.DialogHostActivity.class, started).create().get();
        assertEquals(1, shown.size());
        assertSame(host, shown.get(0));

        SuperActivity spare = Robolectric.buildActivity(DialogActivityUtil.DialogHostActivity.class, started).create().get();
        assertTrue(spare.isFinishing());
    }
}
