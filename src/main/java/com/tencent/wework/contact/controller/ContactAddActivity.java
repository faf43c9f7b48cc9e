package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.wework.R;

/** The screen that adds a member by hand; its intent carries nothing, so it shows its title. */
public class ContactAddActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_add_title);
    }
}
