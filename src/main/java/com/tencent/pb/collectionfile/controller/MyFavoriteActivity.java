package com.tencent.pb.collectionfile.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The user's favourites to pick a file from (ICollectionFile's intent): its title, which the
 * intent carries as extra_title.
 */
public class MyFavoriteActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("extra_title"));
        setContentView(title);
    }
}
