package com.tencent.wework.enterprise.apply.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.R;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.enterprise.apply.api.IApply;
import com.tencent.wework.foundation.logic.WorkflowApplyService;
import com.tencent.wework.foundation.model.pb.WwWorkflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApprovalGroupParam;
import unnamed.StringUtil;

/** The approval groups: the kinds of application one can hand in. */
public class ApprovalGroupActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    /** The approval templates' event types of a leave and of an expense claim. */
    static final int TEMPLATE_LEAVE = 1;
    static final int TEMPLATE_EXPENSE = 2;

    public static Intent obtainIntent(Context context, ApprovalGroupParam param) {
        Intent intent = new Intent(context, ApprovalGroupActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    /** The enterprise's approval templates (apply list 1); none when the server fails. */
    static List<WwWorkflow.CommAppList> templates() {
        final List<WwWorkflow.CommAppList> templates = new ArrayList<>();
        WorkflowApplyService.getService().GetApplyList(1, (ok, data) -> {
            try {
                if (ok) {
                    templates.addAll(Arrays.asList(WwWorkflow.CommAppListRsp.parseFrom(data).list));
                }
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalStateException(e);
            }
        });
        return templates;
    }

    /** A row a template: a leave or an expense claim opens its screen, any other its web page. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.approval_group_title);
        final List<WwWorkflow.CommAppList> templates = templates();
        List<String> rows = new ArrayList<>();
        for (WwWorkflow.CommAppList template : templates) {
            rows.add(StringUtil.bytesToString(template.name));
        }
        ListView list = new ListView(this);
        list.setId(R.id.workbench_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            WwWorkflow.CommAppList template = templates.get(position);
            if (template.eventType == TEMPLATE_LEAVE) {
                startActivity(IApply.get().obtainIntent_ApplyVocationActivity(this));
            } else if (template.eventType == TEMPLATE_EXPENSE) {
                startActivity(IApply.get().obtainIntent_ApplyExpenceActivity(this));
            } else {
                JsWebLauncher.open(this, StringUtil.bytesToString(template.name), template.createUrl);
            }
        });
        setContentView(list);
    }
}
