package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.standin.DiskServer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Lists the files of a disk (the user's cloud disk, or the enterprise's); the one tapped goes back as the result. */
public class DiskFilePickerActivity extends SuperActivity {

    private static final String EXTRA_CLOUD = "extra_cloud";
    public static final String RESULT_NAME = "result_name";
    public static final String RESULT_SIZE = "result_size";
    public static final String RESULT_URL = "result_url";

    private final List<JSONObject> files = new ArrayList<>();

    /** The chooser of the cloud disk's files (cloud), else of the enterprise disk's. */
    public static Intent obtainIntent(Context context, boolean cloud) {
        return new Intent(context, DiskFilePickerActivity.class).putExtra(EXTRA_CLOUD, cloud);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean cloud = getIntent().getBooleanExtra(EXTRA_CLOUD, false);
        List<String> names = new ArrayList<>();
        for (JSONObject file : cloud ? DiskServer.get().cloudObjects() : DiskServer.get().searchDiskFiles("")) {
            // files only: the cloud disk's type 3, the enterprise disk's fileType 2
            if (cloud ? file.optInt("type") == 3 : file.optInt("fileType") == 2) {
                files.add(file);
                names.add(file.optString("name"));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject file = files.get(position);
            setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_NAME, file.optString("name"))
                    .putExtra(RESULT_SIZE, file.optLong("size"))
                    .putExtra(RESULT_URL, file.has("linkUrl") ? file.optString("linkUrl") : file.optString("fileid", file.optString("fileId"))));
            finish();
        });
        setContentView(list);
    }
}
