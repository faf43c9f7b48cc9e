package com.tencent.wework.qydisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloudDiskProto;
import unnamed.CreateSpaceItem;
import unnamed.DiskListAdapter;
import unnamed.SpaceItemBase;
import unnamed.SpaceItemType;

/**
 * The disk's main screen: the list of the enterprise's spaces. It is opened in a scene (sceneType:
 * 0 browsing, 1 choosing a folder for a forwarded message, 5 choosing where to save a local
 * file, ...) with what that scene carries; a space row opens the scene's flow in that space.
 */
public class EnterpriseDiskMainActivity extends SuperActivity {

    static final String EXTRA_SCENE_TYPE = "extra_scene_type";
    static final String EXTRA_IM_CONTENT = "extra_im_content";
    static final String EXTRA_LOCAL_PATH = "extra_local_path";
    static final String EXTRA_FILE_NAME = "extra_file_name";
    static final String EXTRA_MOVE_COPY_FILES = "extra_move_copy_files";
    static final String EXTRA_SOURCE_FILE_ID = "extra_source_file_id";

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** Forwarding a message to the disk: scene 1 with the message as protocol data. */
        public Intent createForwardIntent(int sceneType, byte[] imContentData) {
            Intent intent = new Intent(unnamed.ResourceUtils.appContext, EnterpriseDiskMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_SCENE_TYPE, sceneType);
            intent.putExtra(EXTRA_IM_CONTENT, imContentData);
            return intent;
        }

        /** Saving a local file to the disk under fileName: scene 5. */
        public Intent createLocalFileIntent(Context context, String localPath, String fileName) {
            Intent intent = new Intent(context, EnterpriseDiskMainActivity.class);
            intent.putExtra(EXTRA_SCENE_TYPE, 5);
            intent.putExtra(EXTRA_LOCAL_PATH, localPath);
            intent.putExtra(EXTRA_FILE_NAME, fileName);
            return intent;
        }
    }

    public int sceneType;
    public String localPath;
    private LinearLayout spaceList;
    private RecyclerView spaceRows;
    private DiskListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sceneType = getIntent().getIntExtra(EXTRA_SCENE_TYPE, 0);
        localPath = getIntent().getStringExtra(EXTRA_LOCAL_PATH);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        spaceList = new LinearLayout(this);
        spaceList.setOrientation(LinearLayout.VERTICAL);
        spaceList.setPadding(padding, padding, padding, padding);
        setContentView(spaceList);
        adapter = new DiskListAdapter(this);
        spaceRows = new RecyclerView(this);
        spaceRows.setLayoutManager(new LinearLayoutManager(this));
        spaceRows.setAdapter(adapter);
        refreshSpaceList();
    }

    /** Reloads the spaces from the disk service and lists them, a row each (DiskListAdapter). */
    public void refreshSpaceList() {
        QyDiskService.getService().GetSpaceList((errCode, errMsg, infos) -> runOnUiThread(() -> {
            spaceList.removeAllViews();
            String fileName = getSourceFileName();
            if (fileName != null) {
                TextView file = new TextView(this);
                file.setText(fileName);
                spaceList.addView(file);
            }
            if (errCode != 0 || infos == null) {
                TextView error = new TextView(this);
                error.setText(errMsg);
                spaceList.addView(error);
                return;
            }
            List<SpaceItemBase> items = new ArrayList<>();
            for (CloudDiskProto.SpaceInfo info : infos) {
                items.add(new SpaceItemType(info));
            }
            // Browsing offers creating a space, after the spaces (CreateSpaceViewHolder starts it).
            if (sceneType == 0) {
                items.add(new CreateSpaceItem());
            }
            adapter.setDataList(items);
            adapter.notifyDataSetChanged();
            spaceList.addView(spaceRows);
        }));
    }

    /** A space created (request 257 of CreateSpaceViewHolder) is listed with the others. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257 && resultCode == RESULT_OK) {
            refreshSpaceList();
        }
    }

    /** The ids of the files being moved or copied (scene 5 from a file list). */
    public ArrayList<String> getMoveCopyFiles() {
        return getIntent().getStringArrayListExtra(EXTRA_MOVE_COPY_FILES);
    }

    /** What choosing a folder carries on: the forwarded message's protocol data (scene 1). */
    public byte[] getSelectDirExtra() {
        return getIntent().getByteArrayExtra(EXTRA_IM_CONTENT);
    }

    public String getSourceFileId() {
        return getIntent().getStringExtra(EXTRA_SOURCE_FILE_ID);
    }

    public String getSourceFileName() {
        return getIntent().getStringExtra(EXTRA_FILE_NAME);
    }
}
