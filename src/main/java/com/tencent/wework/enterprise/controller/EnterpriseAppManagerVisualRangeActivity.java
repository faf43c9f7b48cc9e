package com.tencent.wework.enterprise.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.R;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Deptuser;
import com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.IconOptionListAdapter;
import unnamed.OptionListAdapter;
import unnamed.ScopeGroupData;
import unnamed.ScopeGroupListAdapter;

/**
 * The page that chooses whom an app (or a work log template) is visible to; it answers with the
 * range as the extra "extra_key_js_visual_range".
 */
public class EnterpriseAppManagerVisualRangeActivity extends Activity {

    private static final String EXTRA_RANGE = "extra_key_js_visual_range";
    private static final String EXTRA_READ_ONLY = "extra_read_only";
    private static final String EXTRA_APP_ID = "extra_app_id";

    public static Intent obtainIntent(Context context, EnterpriseAppManagerVisualRangeActivity_Param param) {
        Intent intent = new Intent(context, EnterpriseAppManagerVisualRangeActivity.class);
        intent.putExtra(EXTRA_RANGE, param.visualRange);
        intent.putExtra(EXTRA_READ_ONLY, param.readOnly);
        intent.putExtra(EXTRA_APP_ID, param.appId);
        return intent;
    }

    /** The choices, as their loads answer: the enterprise's departments and its members; type "party" or "contact". */
    private final List<VisualRange.InternalData> choices = new ArrayList<>();

    /**
     * The range's two scope groups (ScopeGroupListAdapter): the directory's departments and its
     * members, each with how many are chosen; a group's row shows its rows below: the departments
     * (OptionListAdapter), or the members with their avatars (IconOptionListAdapter), those of the
     * range chosen. Unless read only, a tap turns a row on or off and Done answers with the range.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.visual_range_title);
        range = getIntent().getParcelableExtra(EXTRA_RANGE);
        final boolean readOnly = getIntent().getBooleanExtra(EXTRA_READ_ONLY, false);
        DepartmentService.getDepartmentService().GetDepartmentFramework(0, (errorCode, data) -> {
            if (errorCode != 0 || data == null) {
                return;
            }
            Deptuser.DepartUserMap map;
            try {
                map = Deptuser.DepartUserMap.parseFrom(data);
            } catch (InvalidProtocolBufferNanoException e) {
                return;
            }
            long[] departmentIds = new long[map.departUsers.length];
            Set<Long> userIds = new LinkedHashSet<>();
            for (int i = 0; i < departmentIds.length; i++) {
                departmentIds[i] = map.departUsers[i].deptId;
                for (long vid : map.departUsers[i].userIds) {
                    userIds.add(vid);
                }
            }
            DepartmentService.getDepartmentService().getDepartmentsByIds(departmentIds, (code, departments) -> {
                for (Department department : departments == null ? new Department[0] : departments) {
                    addChoice("party", department.getRemoteId(), department.getName(), null);
                }
                showChoices();
            });
            long[] vids = new long[userIds.size()];
            int i = 0;
            for (long vid : userIds) {
                vids[i++] = vid;
            }
            IUserManager.get().getUserByIdWithScene(vids, 4, 0, (code, users) -> {
                for (User user : users == null ? new User[0] : users) {
                    addChoice("contact", user.getRemoteId(), user.getNameOrEngName(), user.getHeadUrl());
                }
                showChoices();
            });
        });
        departmentAdapter = new OptionListAdapter(this);
        departmentAdapter.bindData(departments);
        departmentAdapter.setClickable(!readOnly);
        departmentAdapter.setOnItemClickListener((type, position, v, view, item) -> {
            item.isSelected = !item.isSelected;
            departmentAdapter.notifyItemChanged(position);
            showGroups();
        });
        memberAdapter = new IconOptionListAdapter(this);
        memberAdapter.setArrayData(members, false);
        if (!readOnly) {
            memberAdapter.setOnItemClickListener((type, position, v, view, item) -> {
                item.isSelected = !item.isSelected;
                memberAdapter.notifyItemChanged(position);
                showGroups();
            });
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setId(R.id.visual_range_done);
        done.setText(R.string.visual_range_done);
        done.setEnabled(!readOnly);
        done.setOnClickListener(v -> {
            List<VisualRange.InternalData> chosen = new ArrayList<>();
            for (int i = 0; i < choices.size(); i++) {
                if (isChosen(i)) {
                    chosen.add(choices.get(i));
                }
            }
            // What the range holds and the page shows no row for (a tag, or before the loads answer) stays in it.
            for (VisualRange.InternalData in : range == null || range.selectList == null ? new VisualRange.InternalData[0] : range.selectList) {
                boolean shown = false;
                for (VisualRange.InternalData choice : choices) {
                    shown |= in.id == choice.id && in.type.equals(choice.type);
                }
                if (!shown) {
                    chosen.add(in);
                }
            }
            VisualRange result = new VisualRange();
            result.selectList = chosen.toArray(new VisualRange.InternalData[0]);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RANGE, result));
            finish();
        });
        content.addView(done);
        final RecyclerView list = new RecyclerView(this);
        ListView groupList = new ListView(this);
        groupList.setId(R.id.workbench_scope_groups);
        groups = new ScopeGroupListAdapter(this);
        groups.setListener(new ScopeGroupListAdapter.OnGroupItemListener() {
            @Override
            public void onGuideClick(View view, int position, int viewType, ScopeGroupData data) {
            }

            @Override
            public void onItemClick(View view, int position, int viewType, ScopeGroupData data) {
                list.setAdapter(position == 0 ? departmentAdapter : memberAdapter);
            }
        });
        groupList.setAdapter(groups);
        showGroups();
        content.addView(groupList);
        list.setId(R.id.workbench_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(departmentAdapter);
        content.addView(list);
        setContentView(content);
    }

    /** The rows of the departments and the members, their adapters, and the groups that show them. */
    private final List<OptionListAdapter.OptionItem> departments = new ArrayList<>();
    private final List<IconOptionListAdapter.IconOptionItem> members = new ArrayList<>();
    private OptionListAdapter departmentAdapter;
    private IconOptionListAdapter memberAdapter;
    private ScopeGroupListAdapter groups;
    /** The range given, whose choices show chosen. */
    private VisualRange range;

    /**
     * The rows of the choices loaded since the last call (those of the range chosen); once the page
     * stands, its lists and groups show them.
     */
    private void showChoices() {
        for (int i = departments.size() + members.size(); i < choices.size(); i++) {
            VisualRange.InternalData choice = choices.get(i);
            boolean chosen = false;
            for (VisualRange.InternalData in : range == null || range.selectList == null ? new VisualRange.InternalData[0] : range.selectList) {
                chosen |= in.id == choice.id && in.type.equals(choice.type);
            }
            if ("party".equals(choice.type)) {
                OptionListAdapter.OptionItem item = new OptionListAdapter.OptionItem();
                item.text = choice.name;
                item.mViewType = 1;
                item.mId = i;
                item.isSelected = chosen;
                departments.add(item);
            } else {
                IconOptionListAdapter.IconOptionItem item = new IconOptionListAdapter.IconOptionItem();
                item.text = choice.name;
                item.iconUrl = choice.avatar;
                item.mId = i;
                item.isSelected = chosen;
                members.add(item);
            }
        }
        if (groups != null) {
            departmentAdapter.notifyDataSetChanged();
            memberAdapter.notifyDataSetChanged();
            showGroups();
        }
    }

    /** Whether the choice at the index is on, in whichever group's rows it stands. */
    private boolean isChosen(int index) {
        for (OptionListAdapter.OptionItem item : departments) {
            if (item.mId == index) {
                return item.isSelected;
            }
        }
        for (IconOptionListAdapter.IconOptionItem item : members) {
            if (item.mId == index) {
                return item.isSelected;
            }
        }
        return false;
    }

    /** The two groups' rows: each group's name and how many of it are chosen. */
    private void showGroups() {
        int departmentsChosen = 0;
        for (OptionListAdapter.OptionItem item : departments) {
            departmentsChosen += item.isSelected ? 1 : 0;
        }
        int membersChosen = 0;
        for (IconOptionListAdapter.IconOptionItem item : members) {
            membersChosen += item.isSelected ? 1 : 0;
        }
        List<ScopeGroupData> rows = new ArrayList<>();
        rows.add(group(R.string.visual_range_departments, departmentsChosen, departments.size()));
        rows.add(group(R.string.visual_range_members, membersChosen, members.size()));
        groups.setItems(rows);
    }

    private ScopeGroupData group(int title, int chosen, int all) {
        return new ScopeGroupData(0, getString(title), Color.BLACK, getString(R.string.visual_range_chosen, chosen, all),
                1, null, 0, null, false, true, false);
    }

    private void addChoice(String type, long id, String name, String avatar) {
        VisualRange.InternalData data = new VisualRange.InternalData();
        data.type = type;
        data.id = id;
        data.name = name;
        data.avatar = avatar;
        choices.add(data);
    }
}
