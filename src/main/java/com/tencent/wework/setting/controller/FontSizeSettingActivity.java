package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.setting.views.FontSizeSettingItemView;

import unnamed.FontSizeAdapter;
import unnamed.FontSizeItem;
import unnamed.FontSizePanel;
import unnamed.MenuItem;
import unnamed.R;

/**
 * The choice of the app's text size: the level chosen is kept on the device, and the app's text
 * (its ConfigurableTextViews, such as the sample below the list) is shown in it. A tap on the
 * title drops down the same choice as a panel (FontSizePanel).
 */
public class FontSizeSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    private FontSizeAdapter mAdapter;
    private ConfigurableTextView mSample;
    private FontSizePanel mPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.setting_font_size));
        page.addView(topBar);
        // The panel drops down under the top bar, over the list and the sample only.
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setId(R.id.font_size_list_view);
        // Without the "all" row, position 0 holds level 1.
        mAdapter = new FontSizeAdapter(this, false);
        mAdapter.setSelectedIndex(FontSizeSettingItemView.getChosenLevel(this) - 1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        body.addView(list);
        mSample = new ConfigurableTextView(this);
        mSample.setId(R.id.font_size_sample);
        mSample.setTextSize(16);
        mSample.setText(R.string.setting_font_size_sample);
        body.addView(mSample);
        FrameLayout root = new FrameLayout(this);
        root.addView(body);
        page.addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // The panel's options are the list's levels; one chosen is kept as a row of the list is.
        MenuItem[] options = new MenuItem[mAdapter.getCount()];
        for (int i = 0; i < options.length; i++) {
            final int position = i;
            FontSizeItem item = (FontSizeItem) mAdapter.getItem(i);
            options[i] = new MenuItem(item.getFontLevel(), item.getText(), () -> choose(position));
        }
        mPanel = new FontSizePanel(this);
        mPanel.setItems(options);
        mPanel.setSelectCallback(index -> mPanel.dismiss());
        mPanel.attachTo(root);
        topBar.setOnTitleClickListener(context -> mPanel.show(FontSizeSettingItemView.getChosenLevel(this)));
    }

    @Override
    public void onBackPressed() {
        if (mPanel.isShow()) {
            mPanel.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        choose(position);
    }

    private void choose(int position) {
        FontSizeSettingItemView.setChosenLevel(this, ((FontSizeItem) mAdapter.getItem(position)).getFontLevel());
        mAdapter.setSelectedIndex(position);
        mSample.setTextSize(16);
    }
}
