package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.QyDiskService;

import java.nio.charset.StandardCharsets;

/**
 * The screen a user reaches with a disk file that they may not open: which file it is, to ask its
 * owner for the right, and the reason given for asking (when there is one).
 */
public class QyDiskFileAuthApplyActivity extends Activity {
    private static final String EXTRA_FILE_ID = "extra_file_id";
    private static final String EXTRA_REASON = "extra_reason";

    /** The screen for the file of this id; the reason for asking, or null. */
    public static Intent createIntent(Context context, String fileId, String reason) {
        Intent intent = new Intent(context, QyDiskFileAuthApplyActivity.class);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_REASON, reason);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final TextView fileView = new TextView(this);
        TextView reasonView = new TextView(this);
        reasonView.setText(getIntent().getStringExtra(EXTRA_REASON));
        content.addView(fileView);
        content.addView(reasonView);
        setContentView(content);
        QyDiskService.getService().GetFileLisByIds(null, new String[]{getIntent().getStringExtra(EXTRA_FILE_ID)}, (errCode, errMsg, infos) -> {
            if (errCode == 0 && infos != null && infos.length > 0 && infos[0].name != null) {
                fileView.setText(new String(infos[0].name, StandardCharsets.UTF_8));
            }
        });
    }
}
