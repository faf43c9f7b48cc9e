package com.tencent.wework.customerservice.controller;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationEngineDefine.ConversationUser;
import unnamed.MemberItem2;
import unnamed.MomentsManagerEngine;
import unnamed.MomentsServerGroupManager;
import unnamed.MomentsVisualRangeEditAdapter;
import unnamed.ServiceGroupItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The main page of customer group management: the customer groups the user manages. With a group
 * (EXTRA_GROUP_ID under EXTRA_PARENT_ID) it is the range of that group: the departments and the
 * colleagues who serve its customers and whose posts those customers see; a member's button takes
 * them out of the group.
 */
public class GroupManagementMainActivity extends Activity {

    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_PARENT_ID = "extra_parent_id";

    /** The server's operation that changes a group. */
    private static final int OPERATION_MODIFY = 2;

    public static Intent obtainIntent(Context context) {
        return new Intent(context, GroupManagementMainActivity.class);
    }

    /** The groups at the top, each with who manages it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.group_management_title);
        title.setTextSize(20);
        root.addView(title);
        ListView list = new ListView(this);
        root.addView(list);
        setContentView(root);
        long groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        long parentId = getIntent().getLongExtra(EXTRA_PARENT_ID, 0L);
        WxTimelineService.getWxTimelineService().GetServiceGroupListByParentId(parentId, (retCode, groups) -> {
            if (groupId >= 0) {
                for (WwCustomer.ServiceGroupData group : groups) {
                    if (group.groupId == groupId) {
                        title.setText(group.groupName);
                        showRange(list, group, parentId);
                    }
                }
                return;
            }
            List<String> rows = new ArrayList<>();
            for (WwCustomer.ServiceGroupData group : groups) {
                ServiceGroupItem item = new ServiceGroupItem(group);
                item.setViewType(1);
                rows.add(item.getTitle() + "\n" + item.getSecondaryText());
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            list.setOnItemClickListener((parent, view, position, id) -> startActivity(obtainIntent(this)
                    .putExtra(EXTRA_GROUP_ID, groups.get(position).groupId).putExtra(EXTRA_PARENT_ID, parentId)));
        });
    }

    /** The group's departments (the fixed section) and colleagues by letter, once they are known. */
    private void showRange(ListView list, WwCustomer.ServiceGroupData group, long parentId) {
        MomentsVisualRangeEditAdapter adapter = new MomentsVisualRangeEditAdapter(this);
        adapter.setButtonClickListener((view, position) -> {
            MemberItem2 item = adapter.getItemAt(position);
            group.servicePeople.vids = without(group.servicePeople.vids, item.getUser() == null ? 0L : item.getId());
            group.servicePeople.partyIds = without(group.servicePeople.partyIds, item.getDepartment() == null ? 0L : item.getId());
            MomentsManagerEngine.getInstance().operateServiceGroup(this, OPERATION_MODIFY, group, parentId, false, 0,
                    (errorCode, errorMsg, changed) -> showRange(list, changed, parentId));
        });
        list.setAdapter(adapter);
        MomentsServerGroupManager.getInstance().refreshServiceGroupData(group, refreshed -> {
            List<MemberItem2> rows = new ArrayList<>();
            for (long vid : group.servicePeople.vids) {
                ConversationUser user = IConversation.get().getUser(vid);
                if (user != null && user.getUser() != null) {
                    MemberItem2 row = new MemberItem2();
                    row.setUser(user.getUser());
                    row.setViewType(2);
                    rows.add(row);
                }
            }
            for (long partyId : group.servicePeople.partyIds) {
                Department department = MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(partyId);
                if (department != null) {
                    MemberItem2 row = new MemberItem2();
                    row.setDepartment(department, null);
                    row.setViewType(3);
                    rows.add(row);
                }
            }
            adapter.setData(rows);
        });
    }

    private static long[] without(long[] ids, long id) {
        List<Long> kept = new ArrayList<>();
        for (long each : ids) {
            if (each != id) {
                kept.add(each);
            }
        }
        long[] result = new long[kept.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = kept.get(i);
        }
        return result;
    }
}
