package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wework.R;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCacheHelper;
import unnamed.NameCardDetailAdapter;
import unnamed.VoipUtil;

/**
 * The user's profile: the user of "extra_vid" (in the scene of "extra_scene_type", the directory's
 * when none) shown in the name card's detail list, the avatar and name first, then a line each for
 * what may be shown.
 */
public class ContactDetailActivity extends Activity {

    private NameCardDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NameCardDetailAdapter(this);
        long vid = getIntent().getLongExtra("extra_vid", 0L);
        // The name card's button calls the user, as the call code places a call to a user.
        adapter.setItemListener(new NameCardDetailAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int type, int position, View view, View holderView, NameCardDetailAdapter.DetailItem item) {
                if (type == 16) {
                    VoipUtil.pstnToVoipCallHideNumberForUser(ContactDetailActivity.this, vid, null);
                }
            }

            @Override
            public boolean onItemLongClick(int type, int position, View view, View holderView, NameCardDetailAdapter.DetailItem item) {
                return false;
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        int sceneType = getIntent().getIntExtra("extra_scene_type", 0);
        // Opened in no scene (0): the user is looked up in the directory's scene (4).
        UserSceneType scene = new UserSceneType(sceneType == 0 ? 4 : sceneType, 0L);
        IUserManager.get().getUserByIdWithScene(new long[] {vid}, scene, (errCode, users) -> {
            if (errCode == 0 && users != null && users.length > 0) {
                show(users[0]);
            }
        });
    }

    private void show(User user) {
        setTitle(user.getDisplayName());
        AccountCacheHelper info = AccountCacheHelper.newFromUser(user);
        List<NameCardDetailAdapter.DetailItem> items = new ArrayList<>();
        NameCardDetailAdapter.ContactItem head = new NameCardDetailAdapter.ContactItem();
        head.setName(user.getName());
        head.setAvatarUrl(user.getHeadUrl());
        head.setUser(user);
        items.add(head);
        addLine(items, R.string.contact_detail_english_name, user.getEnglishName());
        IContact contact = IContact.get();
        if (contact.canShowJob(user)) {
            addLine(items, R.string.contact_detail_job, user.getJob());
        }
        if (contact.canShowMobile(user)) {
            addLine(items, R.string.contact_detail_mobile, info.mobile);
        }
        if (contact.canShowEmail(user)) {
            addLine(items, R.string.contact_detail_email, info.email);
        }
        if (contact.canShowAddress(user)) {
            addLine(items, R.string.contact_detail_address, user.getUserCorpAddress());
        }
        items.add(new NameCardDetailAdapter.ButtonItem());
        adapter.bindData(items);
    }

    private void addLine(List<NameCardDetailAdapter.DetailItem> items, int titleId, String text) {
        if (text != null && !text.isEmpty()) {
            items.add(new NameCardDetailAdapter.InfoItem(102, getString(titleId), text));
        }
    }
}
