package com.tencent.wework.qydisk.controller.zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.QyDiskService;

/**
 * Creating a disk space: its name, and a button that creates it with the current member as its
 * manager; the caller then hears RESULT_OK.
 */
public class SpaceCreateActivity extends SuperActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SpaceCreateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setId(com.tencent.wework.R.id.space_create_name);
        Button create = new Button(this);
        create.setText(2131824625);
        create.setOnClickListener(v -> QyDiskService.getService().CreateSpace(name.getText().toString(), (errCode, errMsg, infos) -> {
            if (errCode == 0) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }));
        layout.addView(name);
        layout.addView(create);
        setContentView(layout);
    }
}
