package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.FileDownloadPreviewActivity_EditResult;

/** Shows a file of a message by its name; the user may delete it from where it was picked, which goes back as the result. */
public class FileDownloadPreviewActivity extends SuperActivity {

    public static final String EXTRA_FILE_NAME = "extra_file_name";
    public static final String RESULT_KEY_EDIT_RESULT = "result_key_edit_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra(EXTRA_FILE_NAME));
        Button delete = new Button(this);
        delete.setId(com.tencent.wework.R.id.file_preview_delete);
        delete.setText(com.tencent.wework.R.string.file_preview_delete);
        delete.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY_EDIT_RESULT, new FileDownloadPreviewActivity_EditResult(true)));
            finish();
        });
        content.addView(name);
        content.addView(delete);
        setContentView(content);
    }
}
