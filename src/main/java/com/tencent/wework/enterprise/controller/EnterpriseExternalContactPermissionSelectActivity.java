package com.tencent.wework.enterprise.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;

/** Where who may add external contacts is chosen. */
public class EnterpriseExternalContactPermissionSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.external_contact_permission_title);
        TextView text = new TextView(this);
        text.setId(R.id.workbench_info);
        text.setText(R.string.external_contact_permission_title);
        setContentView(text);
    }
}
