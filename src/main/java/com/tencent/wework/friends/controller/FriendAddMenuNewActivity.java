package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.R;

import unnamed.ContactSearchHelper;

/**
 * The add-friend menu: its title from the params of "extra_param", and a row for each way to add:
 * the search by mobile number or e-mail, the search among WeChat friends, and the phone's contacts.
 */
public class FriendAddMenuNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        java.io.Serializable params = getIntent().getSerializableExtra("extra_param");
        String title = params instanceof com.tencent.wework.friends.api.FriendAddMenuNewActivity_Params
                ? ((com.tencent.wework.friends.api.FriendAddMenuNewActivity_Params) params).pageTitle
                : params instanceof com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params
                ? ((com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params) params).pageTitle : null;
        setTitle(title != null ? title : getString(R.string.friend_add_menu_title));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[] {getString(R.string.friend_add_menu_search), getString(R.string.friend_add_menu_wechat),
                        getString(R.string.friend_add_menu_phone)}));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                ContactSearchHelper.startContactSearchActivity(this, "", -2, 0, false);
            } else if (position == 1) {
                ContactSearchHelper.startWechatFriendAddSearch(this);
            } else {
                startActivity(new android.content.Intent(this, MobileContactListActivity.class));
            }
        });
        setContentView(list);
    }
}
