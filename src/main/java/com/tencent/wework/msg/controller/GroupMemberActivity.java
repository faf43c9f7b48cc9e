package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationMemberListAdapter;
import unnamed.GroupSettingEngine;

/**
 * The members of a group (as the group settings hold them, in the group's member list), to pick one
 * from (mode 0: to remove, 1: to add); the picked member's vid goes back in the result under
 * "select_extra_key_result_user_ids".
 */
public class GroupMemberActivity extends SuperActivity {

    static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    static final String EXTRA_MODE = "extra_mode";

    public static Intent obtainIntent(Context context, long conversationId, int mode) {
        return new Intent(context, GroupMemberActivity.class).putExtra(EXTRA_CONVERSATION_ID, conversationId).putExtra(EXTRA_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long conversationId = getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0);
        GroupSettingEngine engine = GroupSettingEngine.getInstance();
        engine.setConversation(conversationId);
        List<IContactItem> members = new ArrayList<>();
        for (WwConversation.ConvMember member : engine.getConversationMembers()) {
            members.add(IContact.get().initContactItem(1, engine.getConversationUserById(member.userRemoteId), false));
        }
        final ConversationMemberListAdapter adapter = new ConversationMemberListAdapter(this);
        adapter.setMembers(members, ConversationID.of(conversationId));
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("select_extra_key_result_user_ids", new long[]{adapter.getItemId(position)}));
                finish();
            }
        });
        setContentView(list);
    }
}
