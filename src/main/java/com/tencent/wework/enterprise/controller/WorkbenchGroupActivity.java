package com.tencent.wework.enterprise.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ListView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppGroup;
import unnamed.AppItem;
import unnamed.CustomerItem;
import unnamed.DragSwipeCallback;
import unnamed.ItemHolder;
import unnamed.ListAdapter2;
import unnamed.ListItem3;
import unnamed.WorkbenchAdapter;
import unnamed.WorkbenchGroupAdapter;
import unnamed.WorkbenchGroupHelper;
import unnamed.WorkbenchGroupedAppListAdapter;
import unnamed.WorkbenchStyle;

/**
 * The workbench's groups, as the workbench's "Edit" and "Sort" entries open them. Edit
 * (MODE_EDIT): each group with its apps (WorkbenchAdapter, a grid group for a squared workbench);
 * a group's title opens its apps (WorkbenchGroupedAppListAdapter), where an app opens as on the
 * workbench. Sort (MODE_SORT): the groups with their apps' summary (WorkbenchGroupAdapter); a
 * group dragged by its handle (ItemTouchHelper, DragSwipeCallback) takes the place it is dropped
 * at, and the order is kept by the server.
 */
public class WorkbenchGroupActivity extends Activity {

    public static final int MODE_EDIT = 0;
    public static final int MODE_SORT = 1;
    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_GROUP_ID = "extra_group_id";

    private final List<AppGroup> groups = new ArrayList<>();

    public static Intent obtainIntent(Context context, int mode) {
        return new Intent(context, WorkbenchGroupActivity.class).putExtra(EXTRA_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadGroups();
        if (getIntent().hasExtra(EXTRA_GROUP_ID)) {
            showGroupApps(getIntent().getLongExtra(EXTRA_GROUP_ID, 0));
        } else if (getIntent().getIntExtra(EXTRA_MODE, MODE_EDIT) == MODE_SORT) {
            showSort();
        } else {
            showEdit();
        }
    }

    private void loadGroups() {
        try {
            groups.addAll(WorkbenchGroupHelper.buildGroupList(
                    WwOpenapi.WSNewCorpAppGroupInfoList.parseFrom(OpenApiService.getService().GetCorpAppGroupInfoList())));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
        WorkbenchGroupHelper.sortGroupsByOrder(groups);
    }

    private RecyclerView newList() {
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.workbench_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        return list;
    }

    private void showEdit() {
        setTitle(R.string.workbench_group_edit_title);
        boolean squared = WorkbenchStyle.isWorkbenchSquared();
        List<ListItem3<?>> rows = new ArrayList<>();
        for (AppGroup group : groups) {
            rows.add(squared ? new WorkbenchAdapter.GridGroupItem(group) : new WorkbenchAdapter.ListGroupItem(group));
        }
        WorkbenchAdapter adapter = new WorkbenchAdapter();
        adapter.setList(rows);
        adapter.setListener2(new ListAdapter2.ItemListener() {
            @Override
            public void onItemClick(int position, int type, View view, View itemView, ItemHolder holder) {
                AppGroup group = groups.get(position);
                startActivity(new Intent(WorkbenchGroupActivity.this, WorkbenchGroupActivity.class)
                        .putExtra(EXTRA_GROUP_ID, group.getId()).putExtra("extra_group_name", group.getName()));
            }

            @Override
            public void onItemLongClick(int position, int type, View view, View itemView, ItemHolder holder) {
            }
        });
        newList().setAdapter(adapter);
    }

    private void showSort() {
        setTitle(R.string.workbench_group_sort_title);
        final WorkbenchGroupAdapter adapter = new WorkbenchGroupAdapter();
        setSortRows(adapter);
        RecyclerView list = newList();
        list.setAdapter(adapter);
        // A group's handle starts its drag; each place it passes swaps it with that group, in the
        // rows and in the groups, and the order is kept by the server.
        final ItemTouchHelper dragHelper = new ItemTouchHelper(new DragSwipeCallback.Builder()
                .setData(groups)
                .setItemEntries((List<CustomerItem>) (List<? extends CustomerItem>) adapter.getItemEntries())
                .setAdapter(adapter)
                .setCallback(new DragSwipeCallback.MoveSwipeListener() {
                    @Override
                    public void onItemMoved(int from, int to, List<String> data) {
                        OpenApiService.getService().SetCorpAppGroupInfoList(
                                com.google.protobuf.nano.MessageNano.toByteArray(WorkbenchGroupHelper.toGroupInfoList(groups)), code -> {
                                });
                    }

                    @Override
                    public void onItemSwiped(RecyclerView.ViewHolder holder, int direction, List<String> data) {
                    }
                })
                .build());
        dragHelper.attachToRecyclerView(list);
        adapter.setListener2(new ListAdapter2.ItemListener() {
            @Override
            public void onItemClick(int position, int type, View view, View itemView, ItemHolder holder) {
            }

            @Override
            public void onItemLongClick(int position, int type, View view, View itemView, ItemHolder holder) {
                dragHelper.startDrag(holder);
            }
        });
    }

    private void setSortRows(WorkbenchGroupAdapter adapter) {
        List<ListItem3<?>> rows = new ArrayList<>();
        for (AppGroup group : groups) {
            rows.add(new WorkbenchGroupAdapter.GroupItem(group));
        }
        adapter.setList(rows);
    }

    /** The apps of the group (the preset group of the apps in no group: id 0); an app opens as on the workbench. */
    private void showGroupApps(long groupId) {
        setTitle(getIntent().getStringExtra("extra_group_name"));
        final WorkbenchGroupedAppListAdapter adapter = new WorkbenchGroupedAppListAdapter(this);
        for (AppGroup group : groups) {
            if (group.getId() == groupId && !group.isTrailing()) {
                adapter.setItems(group.getApps());
            }
        }
        ListView list = new ListView(this);
        list.setId(R.id.workbench_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            AppItem app = adapter.getItem(position);
            ISetting.get().jumpToAppPage(this, ISetting.get().transform(app.getDetail()), 0);
        });
        setContentView(list);
    }
}
