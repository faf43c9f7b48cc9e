package com.tencent.wework.collect.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.collect.api.CollectionPreviewActivity_Param;

/** The owner's page of a collection of a conversation (extra "data"): its title. */
public class CollectionPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollectionPreviewActivity_Param param = (CollectionPreviewActivity_Param) getIntent().getSerializableExtra("data");
        setTitle(R.string.collection_preview_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        text.setText(param == null || param.collection == null ? "" : param.collection.getTitle());
        setContentView(text);
    }
}
