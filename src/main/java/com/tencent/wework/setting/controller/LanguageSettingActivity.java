package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LanguageItem;
import unnamed.LanguageListAdapter;
import unnamed.LocaleUtil;
import unnamed.R;

/**
 * The choice of the app's language: the one chosen becomes the locale of the app's resources,
 * and the account's settings keep it (ISetting.setAppLanguage).
 */
public class LanguageSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    private final List<LanguageItem> mLanguages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.setting_language));
        page.addView(topBar);
        mLanguages.add(new LanguageItem(Locale.US, getString(R.string.setting_language_english)));
        mLanguages.add(new LanguageItem(Locale.SIMPLIFIED_CHINESE, getString(R.string.setting_language_zh_cn)));
        mLanguages.add(new LanguageItem(Locale.TRADITIONAL_CHINESE, getString(R.string.setting_language_zh_tw)));
        ListView list = new ListView(this);
        list.setId(R.id.language_list_view);
        LanguageListAdapter adapter = new LanguageListAdapter(this);
        adapter.setLanguages(mLanguages);
        adapter.setCurrentLocale(LocaleUtil.getAppLocale());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        page.addView(list);
        setContentView(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Locale locale = mLanguages.get(position).mLocale;
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        ISetting.get().setAppLanguage();
        recreate();
    }
}
