package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiHeadPagerAdapter;
import unnamed.MultiHeadParams;

/**
 * The screen of several heads: its title over a pager with a page per head, each page with its
 * secondary head below where the params give one.
 */
public class ShowMultiHeadActivity extends Activity {
    private static final String EXTRA_PARAMS = "extra_multi_head_params";

    public static Intent obtainIntent(Context context, MultiHeadParams params) {
        Intent intent = new Intent(context, ShowMultiHeadActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiHeadParams params = (MultiHeadParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        ViewPager pager = new ViewPager(this);
        content.addView(titleView);
        content.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        List<String> heads = new ArrayList<>();
        List<String> secondaries = new ArrayList<>();
        if (params != null) {
            titleView.setText(params.title);
            for (int i = 0; params.headUrls != null && i < params.headUrls.length; i++) {
                heads.add(params.headUrls[i]);
                String[] second = params.secondaryHeadUrls;
                secondaries.add(second != null && i < second.length ? second[i] : null);
            }
        }
        MultiHeadPagerAdapter adapter = new MultiHeadPagerAdapter(this);
        adapter.setHeadInfos(heads, secondaries);
        pager.setAdapter(adapter);
    }
}
