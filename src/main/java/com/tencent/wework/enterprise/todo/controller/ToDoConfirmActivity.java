package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.ToDoCreateParam;
import com.tencent.wework.enterprise.impl.EnterpriseImpl;

import unnamed.ResourceUtils;

/** A to-do to confirm: its title, its content and whom it comes from. */
public class ToDoConfirmActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.todo_confirm_title);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.todo_confirm_title);
        content.addView(titleView);
        ToDoCreateParam param = (ToDoCreateParam) getIntent().getSerializableExtra(EnterpriseImpl.EXTRA_PARAM);
        if (param != null) {
            TextView contentView = new TextView(this);
            contentView.setText(param.content);
            content.addView(contentView);
            if (param.senderName != null && !param.senderName.isEmpty()) {
                TextView senderView = new TextView(this);
                senderView.setText(ResourceUtils.getString(R.string.todo_confirm_from, param.senderName));
                content.addView(senderView);
            }
        }
        setContentView(content);
    }
}
