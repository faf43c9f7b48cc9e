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
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationMemberListAdapter;
import unnamed.ConversationMemberRevocationListAdapter;
import unnamed.GroupRobotListAdapter;
import unnamed.GroupSettingEngine;
import unnamed.RevocationCallback;
import unnamed.UserAbstractItem;

/**
 * The members of a group (as the group settings hold them), to pick one from: mode 0 to remove (a
 * revoke button a row, ConversationMemberRevocationListAdapter), 1 to add (a row each,
 * ConversationMemberListAdapter); the picked member's vid goes back in the result under
 * "select_extra_key_result_user_ids". Mode 2 lists the group's robots (GroupRobotListAdapter) with
 * who added each.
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
        ListView list = new ListView(this);
        int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        if (mode == 0) {
            List<WwConversation.ConvMember> convMembers = engine.getConversationMembers();
            long[] memberIds = new long[convMembers.size()];
            for (int i = 0; i < memberIds.length; i++) {
                memberIds[i] = convMembers.get(i).userRemoteId;
            }
            ConversationMemberRevocationListAdapter adapter = new ConversationMemberRevocationListAdapter(this,
                    (RevocationCallback<UserAbstractItem>) (item, position) -> pick(item.getId()));
            adapter.setItems(GroupSettingEngine.collectMembersByIds(conversationId, memberIds));
            list.setAdapter(adapter);
        } else if (mode == 2) {
            List<IContactItem> robots = new ArrayList<>();
            List<User> creators = new ArrayList<>();
            for (User robot : engine.getRobotUsers()) {
                robots.add(IContact.get().initContactItem(1, robot, false));
                User creator = engine.getConversationUserById(robot.getOpvid());
                if (creator != null) {
                    creators.add(creator);
                }
            }
            GroupRobotListAdapter adapter = new GroupRobotListAdapter(this);
            adapter.setData(robots, creators, ConversationID.of(conversationId));
            list.setAdapter(adapter);
        } else {
            List<IContactItem> members = new ArrayList<>();
            for (WwConversation.ConvMember member : engine.getConversationMembers()) {
                members.add(IContact.get().initContactItem(1, engine.getConversationUserById(member.userRemoteId), false));
            }
            // an inner customer-service conversation's members list through the service's own adapter
            final ConversationMemberListAdapter adapter = unnamed.ConversationManager.getInstance().getConversation(conversationId) != null
                    && unnamed.ConversationManager.getInstance().getConversation(conversationId).isInnerCustomerService()
                    ? new unnamed.InnerCustomerServiceConversationMemberListAdapter(this) : new ConversationMemberListAdapter(this);
            adapter.setMembers(members, ConversationID.of(conversationId));
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pick(adapter.getItemId(position));
                }
            });
        }
        setContentView(list);
    }

    /** The member picked goes back as the result. */
    private void pick(long vid) {
        setResult(RESULT_OK, new Intent().putExtra("select_extra_key_result_user_ids", new long[]{vid}));
        finish();
    }
}
