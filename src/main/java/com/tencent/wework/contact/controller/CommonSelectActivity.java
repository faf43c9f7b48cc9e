package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Deptuser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.SelectableItemListAdapter;

/**
 * The contacts' common picker: a checkable row each (SelectableItemListAdapter) for the users it
 * offers, those of "select_extra_key_fixed_ids" checked already; the confirm button hands the
 * checked users' ids back in the result, under "select_extra_key_result_user_ids".
 */
public class CommonSelectActivity extends Activity {

    private final List<User> users = new ArrayList<>();
    private final List<SelectableItemListAdapter.ListItem> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("select_extra_key_title");
        if (title != null) {
            setTitle(title);
        }
        Set<Long> fixed = new LinkedHashSet<>();
        long[] fixedIds = getIntent().getLongArrayExtra("select_extra_key_fixed_ids");
        for (long id : fixedIds == null ? new long[0] : fixedIds) {
            fixed.add(id);
        }
        SelectableItemListAdapter adapter = new SelectableItemListAdapter(this);
        for (User user : loadUsers()) {
            SelectableItemListAdapter.CheckableItem row = new SelectableItemListAdapter.CheckableItem();
            row.subtitle = user.getDisplayName();
            row.checked = fixed.contains(user.getRemoteId());
            users.add(user);
            rows.add(row);
        }
        adapter.bindData(rows);
        adapter.setOnItemClickListener(new SelectableItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, View view, View clickedView, SelectableItemListAdapter.ListItem item) {
                onItemToggled(viewType, position, item);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onItemToggled(int viewType, int position, SelectableItemListAdapter.ListItem item) {
                ((SelectableItemListAdapter.CheckableItem) item).checked = !((SelectableItemListAdapter.CheckableItem) item).checked;
            }
        });
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        Button confirm = new Button(this);
        confirm.setId(R.id.select_confirm);
        confirm.setText(R.string.select_confirm);
        confirm.setOnClickListener(v -> confirm());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(confirm);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /** The users offered: the directory's, by department. */
    protected List<User> loadUsers() {
        Set<Long> ids = new LinkedHashSet<>();
        DepartmentService.getDepartmentService().GetDepartmentFramework(0, (errorCode, data) -> {
            try {
                for (Deptuser.KeyValueItem item : Deptuser.DepartUserMap.parseFrom(data).departUsers) {
                    for (long id : item.userIds) {
                        ids.add(id);
                    }
                }
            } catch (Exception ignored) {
                // No map: nobody to offer.
            }
        });
        long[] vids = new long[ids.size()];
        int i = 0;
        for (long id : ids) {
            vids[i++] = id;
        }
        List<User> found = new ArrayList<>();
        IUserManager.get().getUserByIdWithScene(vids, 4, 0L, (errorCode, list) -> {
            if (list != null) {
                java.util.Collections.addAll(found, list);
            }
        });
        return found;
    }

    private void confirm() {
        List<Long> chosen = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (((SelectableItemListAdapter.CheckableItem) rows.get(i)).checked) {
                chosen.add(users.get(i).getRemoteId());
            }
        }
        long[] ids = new long[chosen.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = chosen.get(i);
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("select_extra_key_result_user_ids", ids));
        finish();
    }
}
