package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.ResourceUtils;

/** The image viewer: shows the image its extras name. */
public class ShowImageController extends Activity {

    /** The viewer of the image of a message (conversation, message and sub id). */
    public static Intent obtainIntentByImageMsgId(long conversationId, long msgId, int index, int subId, int scene) {
        Intent intent = new Intent(ResourceUtils.appContext, ShowImageController.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgId", msgId);
        intent.putExtra("index", index);
        intent.putExtra("subId", subId);
        intent.putExtra("scene", scene);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(FileDownloadPreviewActivity.describeExtras(getIntent()));
        setContentView(view);
    }
}
