package com.tencent.wework.colleague;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ColleagueEntry;

@RunWith(RobolectricTestRunner.class)
public class ColleagueTest {

    @Test
    public void theBoardEntryOpensThePostList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ColleagueEntry().openDirect(activity, 0);

        assertEquals("com.tencent.wework.colleague.controller.ColleaguePostListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
