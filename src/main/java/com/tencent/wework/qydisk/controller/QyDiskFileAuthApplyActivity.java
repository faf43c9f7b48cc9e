package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.QyDiskService;

import unnamed.CloudDiskProto;

/**
 * The screen a user reaches with a disk file that they may not open: which file it is, to ask its
 * owner for the right.
 */
public class QyDiskFileAuthApplyActivity extends Activity {
    private static final String EXTRA_FILE_ID = "extra_file_id";
    private static final String EXTRA_FILE_NAME = "extra_file_name";

    /** The screen for the file of this id; its name when the caller knows it (else null). */
    public static Intent createIntent(Context context, String fileId, String fileName) {
        Intent intent = new Intent(context, QyDiskFileAuthApplyActivity.class);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView fileView = new TextView(this);
        fileView.setText(getIntent().getStringExtra(EXTRA_FILE_NAME));
        setContentView(fileView);
        if (fileView.getText().length() == 0) {
            QyDiskService.getService().GetFileLisByIds(null, new String[]{getIntent().getStringExtra(EXTRA_FILE_ID)}, (errCode, errMsg, infos) -> {
                if (errCode == 0 && infos != null && infos.length > 0 && infos[0].name != null) {
                    fileView.setText(new String(infos[0].name, java.nio.charset.StandardCharsets.UTF_8));
                }
            });
        }
    }
}
