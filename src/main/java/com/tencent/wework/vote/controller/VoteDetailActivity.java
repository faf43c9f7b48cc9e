package com.tencent.wework.vote.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.vote.api.VoteDetailActivity_Param;

/** A vote of a conversation, opened from its message (extra "data"): its title and state. */
public class VoteDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoteDetailActivity_Param param = (VoteDetailActivity_Param) getIntent().getSerializableExtra("data");
        setTitle(R.string.vote_detail_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        if (param != null) {
            text.setText(getString(R.string.vote_detail_info, param.vote == null ? "" : param.vote.getTitle(), param.voteId,
                    param.vote != null && (param.vote.getStatus() == 2 || param.vote.getStatus() == 3) ? getString(R.string.vote_detail_ended) : ""));
        }
        setContentView(text);
    }
}
