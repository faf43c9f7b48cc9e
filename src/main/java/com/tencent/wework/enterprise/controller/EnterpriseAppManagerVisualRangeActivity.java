package com.tencent.wework.enterprise.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;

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

import unnamed.OptionListAdapter;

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

    /** The choices: the enterprise's departments, then its members; type "party" or "contact". */
    private final List<VisualRange.InternalData> choices = new ArrayList<>();

    /**
     * The directory's departments and members, a row each (OptionListAdapter), those of the range
     * chosen; unless read only, a tap turns a row on or off and Done answers with the range.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.visual_range_title);
        VisualRange range = getIntent().getParcelableExtra(EXTRA_RANGE);
        final boolean readOnly = getIntent().getBooleanExtra(EXTRA_READ_ONLY, false);
        final List<OptionListAdapter.OptionItem> items = new ArrayList<>();
        DepartmentService.getDepartmentService().GetDepartmentFramework(0, (errorCode, data) -> {
            Deptuser.DepartUserMap map;
            try {
                map = Deptuser.DepartUserMap.parseFrom(data);
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalStateException(e);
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
            });
        });
        for (VisualRange.InternalData choice : choices) {
            OptionListAdapter.OptionItem item = new OptionListAdapter.OptionItem();
            item.text = choice.name;
            item.mViewType = 1;
            item.mId = items.size();
            for (VisualRange.InternalData chosen : range == null || range.selectList == null ? new VisualRange.InternalData[0] : range.selectList) {
                if (chosen.id == choice.id && chosen.type.equals(choice.type)) {
                    item.isSelected = true;
                }
            }
            items.add(item);
        }
        final OptionListAdapter adapter = new OptionListAdapter(this);
        adapter.bindData(items);
        adapter.setClickable(!readOnly);
        adapter.setOnItemClickListener((type, position, v, view, item) -> {
            item.isSelected = !item.isSelected;
            adapter.notifyItemChanged(position);
        });
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setId(R.id.visual_range_done);
        done.setText(R.string.visual_range_done);
        done.setEnabled(!readOnly);
        done.setOnClickListener(v -> {
            List<VisualRange.InternalData> chosen = new ArrayList<>();
            for (OptionListAdapter.OptionItem item : items) {
                if (item.isSelected) {
                    chosen.add(choices.get(item.mId));
                }
            }
            VisualRange result = new VisualRange();
            result.selectList = chosen.toArray(new VisualRange.InternalData[0]);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RANGE, result));
            finish();
        });
        content.addView(done);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.join_workbench_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        content.addView(list);
        setContentView(content);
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
