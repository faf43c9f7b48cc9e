package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.login.controller.SettingGestureActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SettingsItemAdapter;

/** The settings of the me tab: a row for each setting, which opens its screen. */
public class SettingActivity extends Activity implements SettingsItemAdapter.ItemClickListener {

    private static final int[] TITLES = {R.string.setting_font_size, R.string.setting_language,
            R.string.setting_chat_wallpaper, R.string.setting_gesture_lock, R.string.about_title};
    private static final Class<?>[] SCREENS = {FontSizeSettingActivity.class, LanguageSettingActivity.class,
            WallpaperSettingActivity.class, SettingGestureActivity.class, AboutRTXActivity.class};

    public static Intent obtainIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.set));
        page.addView(topBar);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.setting_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        SettingsItemAdapter adapter = new SettingsItemAdapter(this);
        List<SettingsItemAdapter.Item> items = new ArrayList<>();
        for (int title : TITLES) {
            SettingsItemAdapter.TextItem item = new SettingsItemAdapter.TextItem();
            item.title = getString(title);
            items.add(item);
        }
        adapter.bindData(items);
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    @Override
    public void onItemClick(int viewType, int position, View itemView, View textView, SettingsItemAdapter.Item item) {
        startActivity(new Intent(this, SCREENS[position]));
    }

    @Override
    public boolean onItemTouch(int viewType, int position, View itemView, View textView, RecyclerView.ViewHolder holder) {
        return false;
    }
}
