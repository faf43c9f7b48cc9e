package com.tencent.wework.fuli.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.fuli.api.FuliActivity_Param;

/** The benefits, opened at the tab the intent's param names. */
public class FuliActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.fuli_title);
        title.setTextSize(20);
        root.addView(title);
        FuliActivity_Param param = (FuliActivity_Param) getIntent().getSerializableExtra("extra_param");
        TextView tab = new TextView(this);
        tab.setText(getString(R.string.fuli_tab, param == null ? 0 : param.tabType));
        root.addView(tab);
        setContentView(root);
    }
}
