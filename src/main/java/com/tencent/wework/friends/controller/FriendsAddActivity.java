package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.friends.api.FriendsAddActivity_Params;

import java.util.List;

import unnamed.FriendsAddManager;

/** The page to add outside friends from: the WeChat users recommended to the user, by name. */
public class FriendsAddActivity extends Activity {
    private static final String EXTRA_PARAMS = "extra_params";

    public static Intent obtainIntent(Context context, FriendsAddActivity_Params params) {
        return new Intent(context, FriendsAddActivity.class).putExtra(EXTRA_PARAMS, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<IContactItem> contacts = FriendsAddManager.getTopRecommendContacts();
        String[] names = new String[contacts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = contacts.get(i).getDisplayName(false);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
