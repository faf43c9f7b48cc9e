package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.FileDownloadPreviewActivity_EditResult;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * The page of a file that downloads and previews it: shows the file its extras name; the user may
 * delete it from where it was picked, which goes back as the result.
 */
public class FileDownloadPreviewActivity extends SuperActivity {

    public static final String EXTRA_FILE_NAME = "extra_file_name";
    public static final String RESULT_KEY_EDIT_RESULT = "result_key_edit_result";

    /** Opens the page of previewClass for the file of a message (conversation, message and sub id). */
    public static void start(Activity activity, Class<? extends FileDownloadPreviewActivity> previewClass, long conversationId,
                             long msgId, int index, int subId, int downloadState, String fileName, long fileSize,
                             long downloadedSize, String fileId, int scene, String authInfo, int contentType, byte[] fileKey,
                             byte[] randomKey, byte[] sessionId, byte[] md5, Bundle extras) {
        Intent intent = new Intent(activity, previewClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgId", msgId);
        intent.putExtra("index", index);
        intent.putExtra("subId", subId);
        intent.putExtra("downloadState", downloadState);
        intent.putExtra("extra_file_name", fileName);
        intent.putExtra("extra_file_size", fileSize);
        intent.putExtra("downloadedSize", downloadedSize);
        intent.putExtra("extra_file_id", fileId);
        intent.putExtra("extra_from", scene);
        intent.putExtra("authInfo", authInfo);
        intent.putExtra("contentType", contentType);
        intent.putExtra("fileKey", fileKey);
        intent.putExtra("randomKey", randomKey);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("md5", md5);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(describeExtras(getIntent()));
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

    /** The intent's extras, one "key: value" a line, by key. */
    static String describeExtras(Intent intent) {
        StringBuilder text = new StringBuilder();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                text.append(key).append(": ")
                        .append(value instanceof byte[] ? Arrays.toString((byte[]) value) : String.valueOf(value)).append('\n');
            }
        }
        return text.toString();
    }
}
