package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.setting.views.AnnouncementListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The enterprise's announcements, a row each. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementListActivityTest {

    @Test
    public void theListShowsTheEnterprisesAnnouncements() {
        GrandProfileService.getService().AutoLogin();
        AnnouncementListActivity screen = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = find((ViewGroup) screen.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            AnnouncementListItemView row = (AnnouncementListItemView) list.getAdapter().getView(i, null, list);
            shown.append(((TextView) row.getChildAt(0)).getText()).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("New pricing for harbour orders"));
        assertTrue(shown.toString(), shown.toString().contains("Office closed on Friday"));
    }

    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = find((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
