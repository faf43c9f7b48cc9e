package com.tencent.wework.worklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.controller.EnterpriseAppManagerVisualRangeActivity;
import com.tencent.wework.enterprise.worklog.controller.LogTabActivity;
import com.tencent.wework.enterprise.worklog.controller.LogTemplateSettingActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ScopeGroupData;

@RunWith(RobolectricTestRunner.class)
public class LogTemplateSettingActivityTest {

    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** The clickable part of the scope group's row that shows the text. */
    private static View groupRow(ListView groups, String text) {
        groups.measure(0, 0);
        groups.layout(0, 0, 720, 2000);
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (shows(groups.getChildAt(i), text)) {
                return ((ViewGroup) groups.getChildAt(i)).getChildAt(1);
            }
        }
        throw new AssertionError(text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAdminSetsWhomATemplateIsVisibleTo() {
        GrandProfileService.getService().AutoLogin();
        LogTabActivity.Param param = new LogTabActivity.Param();
        LogTabActivity tabs = Robolectric.buildActivity(LogTabActivity.class,
                LogTabActivity.obtainIntent(RuntimeEnvironment.getApplication(), param)).setup().get();
        tabs.findViewById(R.id.log_tab_template_settings).performClick();
        rowShowing(tabs.findViewById(R.id.log_tab_list), "Weekly report").performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LogTemplateSettingActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<LogTemplateSettingActivity> settings = Robolectric.buildActivity(LogTemplateSettingActivity.class, started).setup();
        TextView range = settings.get().findViewById(R.id.log_template_range);
        assertEquals("Weekly report", ((TextView) settings.get().findViewById(R.id.log_template_name)).getText().toString());
        assertEquals("Visible to: All members", range.getText().toString());

        range.performClick();
        ShadowLooper.idleMainLooper();
        Intent rangeIntent = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        assertEquals(EnterpriseAppManagerVisualRangeActivity.class.getName(), rangeIntent.getComponent().getClassName());
        EnterpriseAppManagerVisualRangeActivity chooser = Robolectric.buildActivity(EnterpriseAppManagerVisualRangeActivity.class, rangeIntent).setup().get();
        RecyclerView choices = chooser.findViewById(R.id.workbench_list);
        ListView groups = chooser.findViewById(R.id.workbench_scope_groups);
        // The scope groups: the departments' rows show first, the members' with their avatars.
        groupRow(groups, "Members").performClick();
        ShadowLooper.idleMainLooper();
        rowShowing(choices, "Chen Jing").performClick();
        ShadowLooper.idleMainLooper();
        groupRow(groups, "Departments").performClick();
        ShadowLooper.idleMainLooper();
        rowShowing(choices, "Sales").performClick();
        ShadowLooper.idleMainLooper();
        String members = ((ScopeGroupData) groups.getAdapter().getItem(1)).getDescription().toString();
        assertTrue(members, members.startsWith("1 of "));
        chooser.findViewById(R.id.visual_range_done).performClick();

        shadowOf(settings.get()).receiveResult(rangeIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("Visible to: Chen Jing、Sales", range.getText().toString());
    }

    @Test
    public void membersThatAnswerAfterTheChooserOpensShowChosenAndDoneBeforeThemKeepsTheRange() {
        GrandProfileService.getService().AutoLogin();
        java.util.List<Runnable> late = new java.util.ArrayList<>();
        com.tencent.wework.contact.api.IUserManager directory = com.tencent.wework.contact.api.IUserManager.get();
        // The members answer later, as a server answers.
        com.tencent.wecomponent.MK.register(com.tencent.wework.contact.api.IUserManager.class, new com.tencent.wework.contact.impl.UserManager() {
            @Override
            public void getUserByIdWithScene(long[] userIds, int sceneType, long sceneId,
                                             com.tencent.wework.foundation.callback.IGetUserByIdCallback callback) {
                late.add(() -> super.getUserByIdWithScene(userIds, sceneType, sceneId, callback));
            }
        });
        try {
            com.tencent.wework.common.model.OpenApiEngineKey.VisualRange range = new com.tencent.wework.common.model.OpenApiEngineKey.VisualRange();
            com.tencent.wework.common.model.OpenApiEngineKey.VisualRange.InternalData chen =
                    new com.tencent.wework.common.model.OpenApiEngineKey.VisualRange.InternalData();
            chen.type = "contact";
            chen.id = 1688850000000002L;
            chen.name = "Chen Jing";
            range.selectList = new com.tencent.wework.common.model.OpenApiEngineKey.VisualRange.InternalData[] {chen};
            com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param param = new com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param();
            param.visualRange = range;
            Intent intent = EnterpriseAppManagerVisualRangeActivity.obtainIntent(RuntimeEnvironment.getApplication(), param);

            EnterpriseAppManagerVisualRangeActivity early = Robolectric.buildActivity(EnterpriseAppManagerVisualRangeActivity.class, intent).setup().get();
            early.findViewById(R.id.visual_range_done).performClick();
            com.tencent.wework.common.model.OpenApiEngineKey.VisualRange answered =
                    shadowOf(early).getResultIntent().getParcelableExtra("extra_key_js_visual_range");
            assertEquals(1, answered.selectList.length);
            assertEquals(chen.id, answered.selectList[0].id);

            late.clear();
            EnterpriseAppManagerVisualRangeActivity chooser = Robolectric.buildActivity(EnterpriseAppManagerVisualRangeActivity.class, intent).setup().get();
            for (Runnable answer : late) {
                answer.run();
            }
            ShadowLooper.idleMainLooper();
            ListView groups = chooser.findViewById(R.id.workbench_scope_groups);
            String members = ((ScopeGroupData) groups.getAdapter().getItem(1)).getDescription().toString();
            assertTrue(members, members.startsWith("1 of 5"));
            groupRow(groups, "Members").performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView choices = chooser.findViewById(R.id.workbench_list);
            choices.measure(0, 0);
            choices.layout(0, 0, 720, 2000);
            rowShowing(choices, "Wang Fang");
            chooser.findViewById(R.id.visual_range_done).performClick();
            answered = shadowOf(chooser).getResultIntent().getParcelableExtra("extra_key_js_visual_range");
            assertEquals(1, answered.selectList.length);
            assertEquals("Chen Jing", answered.selectList[0].name);
        } finally {
            com.tencent.wecomponent.MK.register(com.tencent.wework.contact.api.IUserManager.class, directory);
        }
    }
}
