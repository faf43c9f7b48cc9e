package com.tencent.wework.colleague.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.colleague.api.ColleagueNewPostActivity_Param;
import com.tencent.wework.common.controller.SuperActivity;

/** A new post of the colleague board, filled from the intent's param ("data"): the shared link's title and URL. */
public class ColleagueNewPostActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.colleague_new_post);
        title.setTextSize(20);
        root.addView(title);
        ColleagueNewPostActivity_Param param = (ColleagueNewPostActivity_Param) getIntent().getSerializableExtra("data");
        if (param != null) {
            TextView link = new TextView(this);
            link.setText(getString(R.string.colleague_link, param.title == null ? "" : param.title, param.linkUrl == null ? "" : param.linkUrl));
            root.addView(link);
        }
        setContentView(root);
    }
}
