package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.controller.WorkbenchGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import unnamed.ConversationItem2;
import unnamed.IntentFactory;
import unnamed.SettingEngine;

/** The workbench's groups (its Edit and Sort entries) and the messages tab while the user rests. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenGroupsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.workbench_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** The workbench tab's entry of that text opens the groups' screen, started as the tab starts it. */
    private static WorkbenchGroupActivity openEntry(String entry) {
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class, IntentFactory.createTabIntent(false, false, 3)).setup().get();
        idle();
        RecyclerView page = main.findViewById(R.id.main_workbench_list);
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1280);
        find(page, entry).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkbenchGroupActivity.class.getName(), started.getComponent().getClassName());
        WorkbenchGroupActivity screen = Robolectric.buildActivity(WorkbenchGroupActivity.class, started).setup().get();
        idle();
        return screen;
    }

    @Test
    public void editShowsEachGroupWithItsAppsAndAGroupOpensItsAppsWhichOpen() {
        WorkbenchGroupActivity edit = openEntry("Edit");
        RecyclerView list = laidOut(edit);
        // The groups by order: the custom ones, then the preset group of the apps in no group.
        assertEquals("Daily work", title(list.getChildAt(0)));
        assertEquals("Office", title(list.getChildAt(1)));
        assertEquals("Messages", title(list.getChildAt(3)));
        assertTrue(texts(list.getChildAt(0)).contains("Calendar"));

        list.getChildAt(0).findViewById(R.id.workbench_list_group_title).performClick();
        Intent started = shadowOf(edit).getNextStartedActivity();
        WorkbenchGroupActivity apps = Robolectric.buildActivity(WorkbenchGroupActivity.class, started).setup().get();
        ListView appList = apps.findViewById(R.id.workbench_list);
        StringBuilder names = new StringBuilder();
        int calendar = -1;
        for (int i = 0; i < appList.getAdapter().getCount(); i++) {
            String name = texts(appList.getAdapter().getView(i, null, appList));
            names.append(name);
            if (name.startsWith("Calendar")) {
                calendar = i;
            }
        }
        assertTrue(names.toString(), names.toString().contains("Moments") && !names.toString().contains("Disk"));
        appList.performItemClick(null, calendar, 0);
        idle();
        assertEquals("com.tencent.wework.enterprise.todo.calendar.CalendarActivity",
                shadowOf(apps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortDragsAGroupByItsHandleTwoPlacesDownAndTheOrderIsKept() {
        WorkbenchGroupActivity sort = openEntry("Sort");
        RecyclerView list = laidOut(sort);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.summary)).getText().toString().startsWith("Moments"));
        // The preset group, last, has no handle.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.forbid_all).getVisibility());

        drag(list, 0, 2);
        // Opened again, the groups keep the order: Daily work after Office and Projects.
        WorkbenchGroupActivity again = openEntry("Sort");
        assertEquals("Office", sortTitle(laidOut(again), 0));
        assertEquals("Projects", sortTitle(laidOut(again), 1));
        assertEquals("Daily work", sortTitle(laidOut(again), 2));
        // Back as the data has it, for the other tests.
        drag(laidOut(again), 2, -2);
        assertEquals("Daily work", sortTitle(laidOut(openEntry("Sort")), 0));
    }

    /** Drags the group at that position by its handle, rows places down (up when negative), and drops it. */
    private static void drag(RecyclerView list, int position, int rows) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View handle = row.findViewById(R.id.forbid_all);
        float x = handle.getLeft() + 1;
        float y = row.getTop() + handle.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * rows * i / 4f, 0));
            laidOut((Activity) list.getContext());
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + row.getHeight() * rows, 0));
    }

    private static String sortTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void whileTheUserRestsTheMessagesTabLeavesAppsConversationsOut() {
        SettingEngine.setRestTime(3600);
        org.robolectric.android.controller.ActivityController<WwMainActivity> controller =
                Robolectric.buildActivity(WwMainActivity.class).setup();
        WwMainActivity main = controller.get();
        idle();
        ListView list = main.findViewById(R.id.main_conversation_list);
        boolean mail = false;
        boolean team = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ConversationItem2) {
                mail |= ((ConversationItem2) item).getLocalId() == 10008L;
                team |= ((ConversationItem2) item).getLocalId() == 10002L;
            }
        }
        assertFalse(mail);
        assertTrue(team);
        SettingEngine.setRestTime(0);
        controller.pause().resume();
        boolean mailBack = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            mailBack |= item instanceof ConversationItem2 && ((ConversationItem2) item).getLocalId() == 10008L;
        }
        assertTrue(mailBack);
    }

    private static String title(View group) {
        return ((TextView) group.findViewById(R.id.workbench_list_group_title)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
