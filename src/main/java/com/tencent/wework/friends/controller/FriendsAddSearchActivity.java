package com.tencent.wework.friends.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify;
import com.tencent.wework.friends.api.FriendsAddActivity_Params;

import java.util.ArrayList;

import unnamed.ContactSearchHelper;
import unnamed.FriendAddEngine;
import unnamed.FriendsAddListAdapter2;
import unnamed.PhoneNumberUtils;
import unnamed.SmsSender;
import unnamed.ToastUtil;

/**
 * The search for people to add: a field for the key (filled with the one given) and the people
 * that ContactSearchHelper finds for it, of the kind of search given (FriendsAddListAdapter2, in
 * search mode); a person found opens their profile, and the row that invites the number searched
 * for sends it an invitation by SMS. The keyboard's search key asks the server, whose answer opens
 * the results page.
 */
public class FriendsAddSearchActivity extends SuperActivity {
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
        keyView.setSingleLine(true);
        keyView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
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
            } else if (item != null && item.getItemId() == -200008L && PhoneNumberUtils.isValid(searchKey)) {
                invite(searchKey);
            }
        });
        // the found people fill the page under the field, however few (none at first)
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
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
        keyView.setOnEditorActionListener((view, actionId, event) -> {
            ContactSearchHelper.searchNetWorkContact(this, keyView.getText().toString(), false, enterScene);
            return true;
        });
        keyView.setText(params == null ? null : params.mSearchKey);
    }

    private void search(String key) {
        searchHelper.searchContact2(searchType, key, false, enterScene, (errorCode, errorMessage, items, type, matchedKey, hasPhoneResults) -> {
            searchKey = matchedKey;
            adapter.setContactList(new ArrayList<>(items));
        });
    }

    /** Sends the number an invitation by SMS; once sent, it counts as invited. */
    private void invite(final String mobile) {
        RTXSmsNotify.SmSUser receiver = new RTXSmsNotify.SmSUser();
        receiver.phonenum = mobile;
        RTXSmsNotify.SmsOption option = new RTXSmsNotify.SmsOption();
        option.isShowSendername = true;
        // SmsSender dismisses it on the answer; with no network it answers nothing (a toast says so)
        if (NetworkUtil.isNetworkConnected()) {
            showProgress(getString(R.string.friend_invite_sending));
        }
        SmsSender.sendSms(this, receiver, option, getString(R.string.friend_invite_sms), (localErrorCode, svrErrorCode, errMsg) -> {
            if (localErrorCode == 0 && svrErrorCode == 0 && errMsg.isEmpty()) {
                FriendAddEngine.getInstance().addInvitedMobile(mobile);
                ToastUtil.showToast(getString(R.string.friend_invite_sent));
            } else {
                ToastUtil.showToast(errMsg.isEmpty() ? getString(R.string.friend_invite_failed) : errMsg);
            }
        });
    }
}
