package com.tencent.wework.fuli.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.fuli.api.FuliLiuLiangRuleDetailActivity_Param;

/** A rule page of the data-traffic benefit: the page the intent's param names. */
public class FuliLiuLiangRuleDetailActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.fuli_rule_title);
        title.setTextSize(20);
        root.addView(title);
        FuliLiuLiangRuleDetailActivity_Param param = (FuliLiuLiangRuleDetailActivity_Param) getIntent().getSerializableExtra("extra_param");
        if (param != null && param.url != null) {
            TextView url = new TextView(this);
            url.setText(param.url);
            root.addView(url);
        }
        setContentView(root);
    }
}
