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

import com.tencent.wework.common.views.ConfigurableTextView;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import unnamed.ConversationWallpaperHelper;
import unnamed.LocaleUtil;
import unnamed.R;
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

    @Test
    public void eachRowOfTheSettingsListOpensItsSetting() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.setting_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        Class<?>[] screens = {FontSizeSettingActivity.class, LanguageSettingActivity.class, WallpaperSettingActivity.class,
                SettingGestureActivity.class, AboutRTXActivity.class};

        assertEquals(screens.length, list.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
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
    public void aLanguageIsChosenFromTheList() {
        ActivityController<LanguageSettingActivity> controller = Robolectric.buildActivity(LanguageSettingActivity.class).setup();

        clickRow((AbsListView) controller.get().findViewById(R.id.language_list_view), 1);

        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleUtil.getAppLocale());
        assertEquals(0, UserStatHelper.getLanguageType());
        clickRow((AbsListView) controller.get().findViewById(R.id.language_list_view), 2);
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

        clickRow(grid, 1);

        assertEquals(ConversationWallpaperHelper.buildBiFileName("wallpaper/harbour.png"), ConversationWallpaperHelper.getWallPaperName(7L));
        assertEquals("", ConversationWallpaperHelper.getGlobalWallPaperName());
        assertEquals(3, ((WallpaperPicState) grid.getAdapter().getItem(0)).status);
        assertEquals(1, ((WallpaperPicState) grid.getAdapter().getItem(1)).status);
    }
}
