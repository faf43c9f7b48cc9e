package com.tencent.wework.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.luggage.login.WxaRuntimeSession;
import com.tencent.wework.R;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.setting.controller.SettingDebugActivity;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.setting.controller.debug.AppBrandLauncherDebugListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import unnamed.IntentFactory;

/** A mini program app of the workbench: the runtime signs in, then refuses, and the refusal shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MiniProgramLaunchTest {

    @Test
    public void openingAMiniProgramAppSignsInThenShowsTheRuntimesRefusal() {
        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class,
                IntentFactory.createTabIntent(false, false, 3)).setup().get();
        idle();
        RecyclerView page = activity.findViewById(R.id.main_workbench_list);
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 8000);
        View row = find(page, "Collect payments");
        assertNotNull(row);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();

        // The runtime asked the app's WeChat sign-in first (the data's user has WeChat bound).
        assertFalse(WxaRuntimeSession.getKey().isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.workbench_miniprogram_refused),
                shadowOf(dialog).getMessage().toString());
        // The runtime's event reached the app's statistics (LocalIdKeyReporter), commas escaped.
        JSONArray reports = EnterpriseServer.get().list("reports");
        JSONObject last = reports.optJSONObject(reports.length() - 1);
        assertEquals("WeAppLogReport_Android", last.optString("key"));
        assertEquals("3000,1,1,launch refused|wxbiz_paybill", last.optString("value"));
    }

    @Test
    public void theDebugListsItsMiniProgramsFindsThemByNameAndATapIsRefused() {
        SettingDebugActivity debug = Robolectric.buildActivity(SettingDebugActivity.class).setup().get();
        RecyclerView items = debug.findViewById(R.id.debug_list_view);
        layOut(items);
        View row = find(items, "Mini programs");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(debug).getNextStartedActivity();
        assertEquals(AppBrandLauncherDebugListActivity.class.getName(), started.getComponent().getClassName());
        AppBrandLauncherDebugListActivity screen = Robolectric.buildActivity(AppBrandLauncherDebugListActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.appbrand_debug_list);
        layOut(list);
        assertEquals(4, list.getChildCount());
        // A row named "#N/A" shows its nickname.
        assertNotNull(find(list, "Envelope covers"));

        ((EditText) screen.findViewById(R.id.appbrand_debug_search)).setText("Red");
        idle();
        layOut(list);
        assertEquals(1, list.getChildCount());
        assertNotNull(find(list, "wwbiz_hongbao"));
        list.getChildAt(0).performClick();
        idle();
        assertEquals(screen.getString(R.string.workbench_miniprogram_refused),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
