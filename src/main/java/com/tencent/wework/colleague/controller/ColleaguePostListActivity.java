package com.tencent.wework.colleague.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

/** The colleague board's posts, opened at the post the intent names (extra_post_id), if any. */
public class ColleaguePostListActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.colleague_board);
        title.setTextSize(20);
        root.addView(title);
        String postId = getIntent().getStringExtra("extra_post_id");
        if (postId != null) {
            TextView post = new TextView(this);
            post.setText(getString(R.string.colleague_post, postId));
            root.addView(post);
        }
        setContentView(root);
    }
}
