package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.friends.api.FriendsAddActivity_Params;

import java.util.List;

import unnamed.FriendsAddListAdapter2;
import unnamed.FriendsAddManager;

/**
 * The page to add outside friends from: the WeChat users recommended to the user, a row each
 * (FriendsAddListAdapter2); a row opens that user's profile.
 */
public class FriendsAddActivity extends Activity {
    private static final String EXTRA_PARAMS = "extra_params";

    public static Intent obtainIntent(Context context, FriendsAddActivity_Params params) {
        return new Intent(context, FriendsAddActivity.class).putExtra(EXTRA_PARAMS, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<IContactItem> contacts = FriendsAddManager.getTopRecommendContacts();
        FriendsAddListAdapter2 adapter = new FriendsAddListAdapter2(this);
        adapter.setContactList(contacts);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            IContactItem item = adapter.getContactItem(position);
            if (item != null && item.getUser() != null) {
                IContact.get().startByFriendType_ContactDetailActivity(this, item.getUser(), 0);
            }
        });
        setContentView(list);
    }
}
