package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.foundation.model.User;
import com.tencent.wework.friends.api.FriendSearchResultActivity_Param;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendSearchItem;
import unnamed.FriendSearchResultAdapter;

/** The users a search for friends found, a row each (FriendSearchResultAdapter). */
public class FriendSearchResultActivity extends Activity {
    private static final String EXTRA_PARAM = "extra_param";
    private static User[] pendingUsers;
    private User[] users;

    public static void start(Context context, User[] users, FriendSearchResultActivity_Param param) {
        pendingUsers = users;
        context.startActivity(new Intent(context, FriendSearchResultActivity.class).putExtra(EXTRA_PARAM, param));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FriendSearchResultActivity_Param param = (FriendSearchResultActivity_Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        List<FriendSearchItem> items = new ArrayList<>();
        Object retained = getLastNonConfigurationInstance();
        users = retained != null ? (User[]) retained : pendingUsers;
        for (User user : users == null ? new User[0] : users) {
            FriendSearchItem item = new FriendSearchItem(user);
            item.setSearchKey(param == null ? null : param.getSearchKey());
            items.add(item);
        }
        pendingUsers = null;
        FriendSearchResultAdapter adapter = new FriendSearchResultAdapter(this);
        adapter.setItems(items);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return users;
    }
}
