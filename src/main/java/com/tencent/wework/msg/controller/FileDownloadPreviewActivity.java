package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;
import java.util.TreeSet;

/** The page of a file that downloads and previews it: shows the file its extras name. */
public class FileDownloadPreviewActivity extends Activity {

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
        TextView view = new TextView(this);
        view.setText(describeExtras(getIntent()));
        setContentView(view);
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
