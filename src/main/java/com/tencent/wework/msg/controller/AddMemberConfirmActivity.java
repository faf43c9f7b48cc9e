package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddMemberConfirmAdapter;
import unnamed.AddMemberConfirmItem;
import unnamed.AddMemberMessage;
import unnamed.AppConfig2;
import unnamed.BaseMessageItem2;
import unnamed.ResourceUtils;

/**
 * The confirm screen of a group's add-member notice: the inviter and remark, a row for each
 * invited member, and the confirm button.
 */
public class AddMemberConfirmActivity extends SuperActivity {

    private static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    private static final String EXTRA_LOCAL_ID = "extra_local_id";
    private static final String EXTRA_REMOTE_ID = "extra_remote_id";
    private static final String EXTRA_SUB_ID = "extra_sub_id";

    /** The notice the screen confirms. */
    public static class Param {
        public MessageID message;
    }

    /** Opens the confirm screen of the item's notice. */
    public static void start(Context context, AddMemberConfirmItem item) {
        MessageID message = item.confirmParam.message;
        ResourceUtils.startActivity(context, new Intent(context, AddMemberConfirmActivity.class)
                .putExtra(EXTRA_CONVERSATION_ID, message.getConversationLocalId())
                .putExtra(EXTRA_LOCAL_ID, message.getLocalId())
                .putExtra(EXTRA_REMOTE_ID, message.getRemoteId())
                .putExtra(EXTRA_SUB_ID, message.getSubId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Param param = new Param();
        param.message = new MessageID(getIntent().getLongExtra(EXTRA_LOCAL_ID, 0),
                getIntent().getLongExtra(EXTRA_REMOTE_ID, 0), getIntent().getIntExtra(EXTRA_SUB_ID, 0));
        param.message.setConversationID(new ConversationID(getIntent().getLongExtra(EXTRA_CONVERSATION_ID, 0)));

        List<AddMemberConfirmItem> items = new ArrayList<>();
        items.add(item(param, 1, 0));
        BaseMessageItem2 messageItem = AppConfig2.getInstance().findMessage(param.message);
        if (messageItem instanceof AddMemberMessage) {
            for (long vid : ((AddMemberMessage) messageItem).getMemberIds()) {
                items.add(item(param, 0, vid));
            }
        }
        items.add(item(param, 2, 0));
        AddMemberConfirmAdapter adapter = new AddMemberConfirmAdapter(this);
        adapter.setData(items);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }

    private static AddMemberConfirmItem item(Param param, int viewType, long vid) {
        AddMemberConfirmItem item = new AddMemberConfirmItem();
        item.confirmParam = param;
        item.setViewType(viewType);
        item.setId(vid);
        return item;
    }
}
