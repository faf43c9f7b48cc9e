package com.tencent.wework.enterprise.apply.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwWorkflow;

import unnamed.StringUtil;

/** The application for reimbursement of expenses (an approval form). */
public class ApplyExpenceActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, ApplyExpenceActivity.class);
    }

    /** The template of the application, and where it is written. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.apply_expense_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        for (WwWorkflow.CommAppList template : ApprovalGroupActivity.templates()) {
            if (template.eventType == ApprovalGroupActivity.TEMPLATE_EXPENSE) {
                text.setText(StringUtil.bytesToString(template.name) + "\n" + template.createUrl);
            }
        }
        setContentView(text);
    }
}
