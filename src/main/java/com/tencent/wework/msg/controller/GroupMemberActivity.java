package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationItem2;
import unnamed.ConversationManager;

/**
 * The members of a group, to pick one from (mode 0: to remove, 1: to add); the picked member's vid
 * goes back in the result under "select_extra_key_result_user_ids".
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
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0));
        final List<Long> vids = item == null ? new ArrayList<Long>() : item.getMemberIds();
        List<String> names = new ArrayList<>();
        for (long vid : vids) {
            names.add(ConversationManager.getInstance().getConversationStateById(vid).getDisplayName(true));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("select_extra_key_result_user_ids", new long[]{vids.get(position)}));
                finish();
            }
        });
        setContentView(list);
    }
}
