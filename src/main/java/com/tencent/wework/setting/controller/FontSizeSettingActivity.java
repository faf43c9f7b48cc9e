package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.setting.views.FontSizeSettingItemView;

import unnamed.FontSizeAdapter;
import unnamed.FontSizeItem;
import unnamed.R;

/**
 * The choice of the app's text size: the level chosen is kept on the device, and the app's text
 * (its ConfigurableTextViews, such as the sample below the list) is shown in it.
 */
public class FontSizeSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    private FontSizeAdapter mAdapter;
    private ConfigurableTextView mSample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.setting_font_size));
        page.addView(topBar);
        ListView list = new ListView(this);
        list.setId(R.id.font_size_list_view);
        // Without the "all" row, position 0 holds level 1.
        mAdapter = new FontSizeAdapter(this, false);
        mAdapter.setSelectedIndex(FontSizeSettingItemView.getChosenLevel(this) - 1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        page.addView(list);
        mSample = new ConfigurableTextView(this);
        mSample.setId(R.id.font_size_sample);
        mSample.setTextSize(16);
        mSample.setText(R.string.setting_font_size_sample);
        page.addView(mSample);
        setContentView(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontSizeSettingItemView.setChosenLevel(this, ((FontSizeItem) mAdapter.getItem(position)).getFontLevel());
        mAdapter.setSelectedIndex(position);
        mSample.setTextSize(16);
    }
}
