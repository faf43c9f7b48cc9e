package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationEngineDefine;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.GroupSubAdminDisplayAdapter;
import unnamed.GroupSubAdminItem;

/** The admins of a group (besides its owner), one row each: the screen the group's settings open. */
public class GroupSubAdminActivity extends SuperActivity {

    static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    /** What the admin screens are opened with. */
    public static class Companion {

        /** The group whose admins are shown. */
        public static class Param {
            private ConversationID conversationID;

            public void setConversationID(ConversationID conversationID) {
                this.conversationID = conversationID;
            }
        }

        /** Opens the screen cls for the group of param. */
        public static Intent createIntent(Context context, Class<? extends GroupSubAdminActivity> cls, Param param) {
            return new Intent(context, cls).putExtra(EXTRA_CONVERSATION_ID,
                    param.conversationID == null ? 0 : param.conversationID.getConversationLocalId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupSubAdminDisplayAdapter adapter = new GroupSubAdminDisplayAdapter(this);
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0));
        List<GroupSubAdminItem> rows = new ArrayList<>();
        WwConversation.Extras extras = item == null ? null : item.getExtras();
        for (WwConversation.Extras.ConvRoomAdmin admin : extras == null ? new WwConversation.Extras.ConvRoomAdmin[0] : extras.admins) {
            ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationStateById(admin.vid);
            GroupSubAdminItem row = new GroupSubAdminItem();
            row.setId(admin.vid);
            row.setTitle(user.getDisplayName(true));
            row.setImage(user.getPhotoUrl(), 0);
            rows.add(row);
        }
        adapter.setItems(rows);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
    }
}
