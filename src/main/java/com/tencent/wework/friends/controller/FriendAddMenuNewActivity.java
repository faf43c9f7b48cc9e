package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactSearchHelper;
import unnamed.MenuAdapter;

/**
 * The add-friend menu: its title from the params of "extra_param", and a row for each way to add
 * (MenuAdapter): the search by mobile number or e-mail, the search among WeChat friends, and the
 * phone's contacts.
 */
public class FriendAddMenuNewActivity extends Activity {

    private static final int[] MENU_TEXTS = {R.string.friend_add_menu_search, R.string.friend_add_menu_wechat,
            R.string.friend_add_menu_phone};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        java.io.Serializable params = getIntent().getSerializableExtra("extra_param");
        String title = params instanceof com.tencent.wework.friends.api.FriendAddMenuNewActivity_Params
                ? ((com.tencent.wework.friends.api.FriendAddMenuNewActivity_Params) params).pageTitle
                : params instanceof com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params
                ? ((com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params) params).pageTitle : null;
        setTitle(title != null ? title : getString(R.string.friend_add_menu_title));
        List<MenuAdapter.MenuItem> items = new ArrayList<>();
        for (int i = 0; i < MENU_TEXTS.length; i++) {
            MenuAdapter.MenuItem item = new MenuAdapter.MenuItem();
            item.content = getString(MENU_TEXTS[i]);
            item.type = i;
            items.add(item);
        }
        MenuAdapter adapter = new MenuAdapter(this);
        adapter.bindData(items);
        adapter.setListener((type, pos, status, itemView, item) -> {
            if (type == 0) {
                ContactSearchHelper.startContactSearchActivity(this, "", -2, 0, false);
            } else if (type == 1) {
                ContactSearchHelper.startWechatFriendAddSearch(this);
            } else {
                startActivity(new android.content.Intent(this, MobileContactListActivity.class));
            }
        });
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
