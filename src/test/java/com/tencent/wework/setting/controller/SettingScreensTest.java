package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonEditTextItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.enterprisemgr.controller.CurrentEnterpriseInfoActivity;
import com.tencent.wework.enterprisemgr.controller.EnterpriseListActivity;
import com.tencent.wework.enterprisemgr.controller.EnterpriseMemberAnalysisFormActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.login.controller.SettingGestureActivity;
import com.tencent.wework.setting.views.FontSizeSettingItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import unnamed.AppConfig;
import unnamed.CommonViewHolder;
import unnamed.ConversationWallpaperHelper;
import unnamed.LocaleUtil;
import unnamed.R;
import unnamed.SettingsItemAdapter;
import unnamed.UserStatHelper;
import unnamed.WallpaperPicState;

/** The settings of the me tab, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private Locale localeAtStart;

    @Before
    public void start() {
        GrandProfileService.getService().AutoLogin();
        localeAtStart = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(localeAtStart);
    }

    private static void clickRow(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0L);
    }

    private static void assertRowsOpen(Activity activity, int listId, Class<?>... screens) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(screens.length, list.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** The shown pictures of a row (its check mark: the row's other pictures are hidden). */
    private static int checkMarks(View view) {
        if (view instanceof android.widget.ImageView) {
            return view.getVisibility() == View.VISIBLE && ((android.widget.ImageView) view).getDrawable() != null ? 1 : 0;
        }
        int count = 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                count += checkMarks(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void eachRowOfTheSettingsListOpensItsSetting() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertRowsOpen(settings, R.id.setting_list_view, FontSizeSettingActivity.class, LanguageSettingActivity.class,
                WallpaperSettingActivity.class, SettingGestureActivity.class, AboutRTXActivity.class);
        assertRowsOpen(settings, R.id.setting_more_list_view, EnterpriseListActivity.class, CurrentEnterpriseInfoActivity.class,
                EnterpriseMemberAnalysisFormActivity.class);
    }

    @Test
    public void onceUnlockedTheAboutScreenOpensTheDebugItemsWhoseSwitchesTurnTheirFlags() {
        AboutRTXActivity about = Robolectric.buildActivity(AboutRTXActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.about_debug).getVisibility());
        AppConfig.isDebugUnlocked = true;
        try {
            about.onWindowFocusChanged(true);
            about.findViewById(R.id.about_debug).performClick();
            Intent started = shadowOf(about).getNextStartedActivity();
            SettingDebugActivity debug = Robolectric.buildActivity(SettingDebugActivity.class, started).setup().get();
            RecyclerView list = debug.findViewById(R.id.debug_list_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);

            list.getChildAt(0).findViewById(R.id.debug_find_view_by_id_2).performClick();
            assertTrue(AppConfig.IS_OPEN_LOG);
            list.getChildAt(1).findViewById(R.id.debug_find_view_by_id_2).performClick();
            ShadowLooper.idleMainLooper();
            list.layout(0, 0, 720, 1280);
            assertEquals(2, list.getAdapter().getItemCount());
            list.getChildAt(1).findViewById(R.id.debug_find_view_by_id_2).performClick();
            assertTrue(AppConfig.forceLogoutEnabled);
        } finally {
            AppConfig.isDebugUnlocked = false;
            AppConfig.IS_OPEN_LOG = false;
            AppConfig.forceLogoutEnabled = false;
        }
    }

    @Test
    public void aChosenFontSizeIsKeptAndChangesTheTextSize() {
        FontSizeSettingActivity screen = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        TextView sample = screen.findViewById(R.id.font_size_sample);
        float standard = sample.getTextSize();

        clickRow((AbsListView) screen.findViewById(R.id.font_size_list_view), 2);

        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, screen.getResources().getDisplayMetrics());
        assertEquals(3, FontSizeSettingItemView.getChosenLevel(screen));
        assertEquals(large, sample.getTextSize(), 0.01f);
        assertTrue(large > standard);
        // Opened again, the screen marks the size kept, and new text of the app is shown in it.
        FontSizeSettingActivity again = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        AbsListView list = again.findViewById(R.id.font_size_list_view);
        assertTrue(list.getAdapter().getView(2, null, list).isSelected());
        assertEquals(large, ((TextView) again.findViewById(R.id.font_size_sample)).getTextSize(), 0.01f);
        ConfigurableTextView text = new ConfigurableTextView(again);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        assertEquals(large, text.getTextSize(), 0.01f);
    }

    @Test
    public void theTitleDropsDownTheSizesAndOneChosenThereIsKept() {
        FontSizeSettingActivity screen = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        AbsListView panel = screen.findViewById(R.id.font_size_panel_find_view_by_id_2);
        View panelRoot = (View) panel.getParent();
        assertEquals(View.INVISIBLE, panelRoot.getVisibility());

        find(screen.getWindow().getDecorView(), screen.getString(R.string.setting_font_size)).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, panelRoot.getVisibility());
        // The size kept is the one marked.
        int kept = FontSizeSettingItemView.getChosenLevel(screen) - 1;
        assertTrue(panel.getAdapter().getView(kept, null, panel).isSelected());

        clickRow(panel, 3);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(4, FontSizeSettingItemView.getChosenLevel(screen));
        assertEquals(View.INVISIBLE, panelRoot.getVisibility());
        AbsListView list = screen.findViewById(R.id.font_size_list_view);
        assertTrue(list.getAdapter().getView(3, null, list).isSelected());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLanguageIsChosenFromTheList() {
        Locale.setDefault(Locale.US);
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        AbsListView list = screen.findViewById(R.id.language_list_view);
        View english = list.getAdapter().getView(0, null, list);
        assertEquals(1, checkMarks(english));

        clickRow(list, 1);

        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleUtil.getAppLocale());
        assertEquals(0, UserStatHelper.getLanguageType());
        // A row shown again loses the check mark it had.
        assertEquals(0, checkMarks(list.getAdapter().getView(0, english, list)));
        assertEquals(1, checkMarks(list.getAdapter().getView(1, null, list)));
        clickRow(list, 2);
        assertEquals(Locale.TRADITIONAL_CHINESE, LocaleUtil.getAppLocale());
        assertEquals(2, UserStatHelper.getLanguageType());
    }

    @Test
    public void aChatsWallpaperIsSetAndMarked() {
        Intent intent = WallpaperSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 7L);
        Activity screen = Robolectric.buildActivity(WallpaperSettingActivity.class, intent).setup().get();
        AbsListView grid = screen.findViewById(R.id.wallpaper_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(1, ((WallpaperPicState) grid.getAdapter().getItem(0)).status);
        View firstCell = grid.getAdapter().getView(0, null, grid);

        clickRow(grid, 1);

        assertEquals(ConversationWallpaperHelper.buildBiFileName("wallpaper/harbour.png"), ConversationWallpaperHelper.getWallPaperName(7L));
        assertEquals("", ConversationWallpaperHelper.getGlobalWallPaperName());
        assertEquals(3, ((WallpaperPicState) grid.getAdapter().getItem(0)).status);
        assertEquals(1, ((WallpaperPicState) grid.getAdapter().getItem(1)).status);
        // The first picture's cell, drawn again for it, loses its mark.
        grid.getAdapter().getView(0, firstCell, grid);
        assertEquals(View.GONE, firstCell.findViewById(R.id.wallpaper_grid_find_view_by_id_2).getVisibility());
    }

    /** A settings input row reused from one group for the other keeps each group's own text. */
    @Test
    public void anInputRowReusedForTheOtherGroupKeepsEachGroupsText() {
        SettingsItemAdapter adapter = new SettingsItemAdapter(RuntimeEnvironment.getApplication());
        SettingsItemAdapter.InputItem first = new SettingsItemAdapter.InputItem();
        first.text = "Harbour";
        SettingsItemAdapter.InputItem second = new SettingsItemAdapter.InputItem();
        second.inputGroup = 1;
        second.text = "Sales";
        adapter.bindData(new java.util.ArrayList<SettingsItemAdapter.Item>(java.util.Arrays.asList(first, second)));
        CommonViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 2);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        ((CommonEditTextItemView) holder.itemView).setContentEditText("Port");
        assertEquals("Port", adapter.getInputText(0));
        assertEquals("Sales", adapter.getInputText(1));
    }

    /** A top bar button given a text and no icon shows the text. */
    @Test
    public void aTopBarButtonWithATextAndNoIconShowsTheText() {
        com.tencent.wework.common.views.TopBarView bar = new com.tencent.wework.common.views.TopBarView(RuntimeEnvironment.getApplication());
        bar.setButton(2, 0, R.string.Cancel);
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        bar.findViewsWithText(shown, "Cancel", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
