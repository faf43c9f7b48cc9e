package com.tencent.wework.namecard.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.namecard.model.NameCardManager;

import java.util.ArrayList;

import unnamed.NameCardWallAdapter;

/** The user's card wall: the cards the server keeps on it, a row each (NameCardWallAdapter). */
public class NameCardListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.name_card_list_title);
        NameCardWallAdapter adapter = new NameCardWallAdapter(this);
        adapter.bindData(new ArrayList<>(NameCardManager.getInstance().GetWallCards()));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
