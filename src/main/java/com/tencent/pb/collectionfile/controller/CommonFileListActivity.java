package com.tencent.pb.collectionfile.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * A conversation's files to pick one from (ICollectionFile's intent): its title, which the intent
 * carries as extra_title.
 */
public class CommonFileListActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("extra_title"));
        setContentView(title);
    }
}
