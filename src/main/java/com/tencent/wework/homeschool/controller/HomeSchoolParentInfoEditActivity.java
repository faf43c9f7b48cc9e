package com.tencent.wework.homeschool.controller;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.pb.WwHomeschool;

import java.util.List;

import unnamed.HomeSchoolManager;
import unnamed.SchoolParentInfoProvider;

/**
 * The page that edits a parent's remark and labels: the parent of "extra_xid", the remark as the
 * first row and a label a row under it; the title is the parent's name (SchoolParentInfoProvider).
 */
public class HomeSchoolParentInfoEditActivity extends SuperActivity implements SchoolParentInfoProvider {

    private WwHomeschool.SchoolParentData parentData;

    /** Receives the labels of the parent of that xid, as tag items. */
    public interface LabelsCallback {
        void onLabelsLoaded(long xid, List<CustomerTagItem> labels);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_parent_info_title);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        long xid = getIntent().getLongExtra("extra_xid", 0L);
        HomeSchoolManager.getInstance().batchFetchParents(new long[] {xid}, errorCode -> {
            WwHomeschool.SchoolParentData parent = HomeSchoolManager.getInstance().getParentData(xid);
            if (parent == null) {
                return;
            }
            parentData = parent;
            if (!getParentName().isEmpty()) {
                setTitle(getParentName());
            }
            adapter.add(parent.remark == null ? "" : new String(parent.remark, java.nio.charset.StandardCharsets.UTF_8));
            HomeSchoolManager.getInstance().loadParentLabels(parent, (parentXid, labels) -> {
                for (CustomerTagItem label : labels) {
                    adapter.add(label.mTagName);
                }
            });
        });
    }

    @Override
    public WwHomeschool.SchoolParentData getParentData() {
        return parentData;
    }

    /** The parent as the school names them: the remark kept for them, or "" with none. */
    @Override
    public String getParentName() {
        return parentData == null || parentData.remark == null ? "" : new String(parentData.remark, java.nio.charset.StandardCharsets.UTF_8);
    }
}
