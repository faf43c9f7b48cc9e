package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.friends.api.FriendsAddActivity_Params;

import java.util.ArrayList;

import unnamed.ContactSearchHelper;
import unnamed.FriendsAddListAdapter2;

/**
 * The search for people to add: a field for the key (filled with the one given) and the people
 * that ContactSearchHelper finds for it, of the kind of search given (FriendsAddListAdapter2, in
 * search mode); a person found opens their profile.
 */
public class FriendsAddSearchActivity extends Activity {
    private static final String EXTRA_PARAMS = "extra_params";

    private final ContactSearchHelper searchHelper = new ContactSearchHelper();
    private FriendsAddListAdapter2 adapter;
    private String searchKey;
    private int searchType;
    private int enterScene;

    public static Intent obtainIntent(Context context, FriendsAddActivity_Params params) {
        return new Intent(context, FriendsAddSearchActivity.class).putExtra(EXTRA_PARAMS, params);
    }

    /** The kind of search when the page is opened without one. */
    protected int defaultSearchType() {
        return -2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FriendsAddActivity_Params params = (FriendsAddActivity_Params) getIntent().getSerializableExtra(EXTRA_PARAMS);
        searchType = params == null ? defaultSearchType() : params.searchType;
        enterScene = params == null ? 0 : params.enterScene;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText keyView = new EditText(this);
        keyView.setId(android.R.id.edit);
        content.addView(keyView);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new FriendsAddListAdapter2(this);
        adapter.updateSearchMode(true);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            IContactItem item = adapter.getContactItem(position);
            if (item != null && item.getUser() != null) {
                ContactSearchHelper.openContactDetail(this, searchKey, item.getUser());
            }
        });
        content.addView(list);
        setContentView(content);
        keyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        keyView.setText(params == null ? null : params.mSearchKey);
    }

    private void search(String key) {
        searchHelper.searchContact2(searchType, key, false, enterScene, (errorCode, errorMessage, items, type, matchedKey, hasPhoneResults) -> {
            searchKey = matchedKey;
            adapter.setContactList(new ArrayList<>(items));
        });
    }
}
