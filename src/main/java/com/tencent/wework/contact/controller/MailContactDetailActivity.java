package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** The detail of a mail contact who is no user of the directory: the name as title, an address a row. */
public class MailContactDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("extra_name"));
        ArrayList<String> emails = getIntent().getStringArrayListExtra("extra_emails");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, emails == null ? new ArrayList<>() : emails));
        setContentView(list);
    }
}
