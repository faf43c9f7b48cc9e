package com.tencent.wework.wedoc.controller;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.TcntDocService;

/** The list of the user's online documents, by their addresses. */
public class WeDocListActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TcntDocService.getService().GetDocUrlList()));
        setContentView(listView);
    }
}
