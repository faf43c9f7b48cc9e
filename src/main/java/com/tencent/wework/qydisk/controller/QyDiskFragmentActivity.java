package com.tencent.wework.qydisk.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiskFileAdapter;
import unnamed.DiskFileOpener;
import unnamed.QyDiskFile;
import unnamed.QyDiskUtil;
import unnamed.ResourceUtils;

/**
 * A folder (or the top of a space) of the enterprise disk: its files and folders in a list, and
 * the files the user selected there. A tapped folder opens in a screen of its own.
 */
public class QyDiskFragmentActivity extends SuperActivity implements DiskFileAdapter.ItemActionListener {
    private static final String EXTRA_FOLDER_ID = "extra_folder_id";
    private static final String EXTRA_MODE = "extra_list_mode";

    private final List<QyDiskFile> selectedList = new ArrayList<>();
    private DiskFileAdapter adapter;

    /** The screen of this folder (or space id), its list in this mode. */
    public static Intent createIntent(Context context, String folderId, EmListAdapterMode mode) {
        Intent intent = new Intent(context, QyDiskFragmentActivity.class);
        intent.putExtra(EXTRA_FOLDER_ID, folderId);
        intent.putExtra(EXTRA_MODE, mode.name());
        return intent;
    }

    /** A space opened from the disk's list in this scene (0 browsing): its files to open. */
    public static Intent createIntent(int sceneType, String spaceId, boolean fromSpaceList) {
        return createIntent(ResourceUtils.appContext, spaceId, EmListAdapterMode.NORMAL);
    }

    /** Scene 5: a space to choose the folder in that the local file (or the moved files) go to. */
    public static Intent createSelectPathIntent(Context context, String spaceId, String localPath, ArrayList<String> moveCopyFiles) {
        return createIntent(context, spaceId, EmListAdapterMode.SELECT_DIR);
    }

    /** Scene 1: a space to choose the folder in that a forwarded message is saved to. */
    public static Intent createSelectDirIntent(int sceneType, String spaceId, byte[] imContentData) {
        return createIntent(ResourceUtils.appContext, spaceId, EmListAdapterMode.SINGL_SELECT_DIR);
    }

    /** Scene 4: a folder (or space) to choose the folder in that the selected disk files are forwarded to. */
    public static Intent createForwardIntent(Context context, QyDiskFile folder, List<QyDiskFile> files) {
        return createIntent(context, folder.getObjectId(), EmListAdapterMode.SELECT_DIR);
    }

    /** Scenes 8 and 10: a space to choose the folder in that a file is moved or copied to. */
    public static Intent createChooseFolderIntent(int sceneType, String sourceFileId, String sourceFileName, String spaceId) {
        return createIntent(ResourceUtils.appContext, spaceId, EmListAdapterMode.FILE_MOVE);
    }

    /** Scenes 8 and 10 from the disk's search: a space to choose the folder in that the source space's files go to. */
    public static Intent createTargetSpaceIntent(int sceneType, String sourceSpaceId, ArrayList<String> sourceFileList, String spaceId) {
        return createIntent(ResourceUtils.appContext, spaceId, EmListAdapterMode.FILE_MOVE);
    }

    /** The folder (or space) that holds the file, opened to show it. */
    public static Intent buildIntent(Context context, QyDiskFile folder, QyDiskFile file) {
        return createIntent(context, folder.getObjectId(), EmListAdapterMode.NORMAL);
    }

    /** Scene 5 from the disk's search: a folder to choose the folder in that the local file (or the moved files) go to. */
    public static Intent createSaveToFolderIntent(Context context, String spaceId, String folderId, String localPath,
                                                  ArrayList<String> moveCopyFiles) {
        return createIntent(context, folderId, EmListAdapterMode.SELECT_DIR);
    }

    /** Scene 1 from the disk's search: a folder to choose the folder in that a forwarded message is saved to. */
    public static Intent createFolderIntent(int sceneType, String spaceId, String folderId, byte[] imContentData) {
        return createIntent(ResourceUtils.appContext, folderId, EmListAdapterMode.SINGL_SELECT_DIR);
    }

    /** A folder found by the disk's search, opened in this scene (3) with the selected files. */
    public static Intent createFolderIntent(int sceneType, String spaceId, String folderId, ArrayList<String> selectedFiles) {
        return createIntent(ResourceUtils.appContext, folderId, EmListAdapterMode.NORMAL);
    }

    /** A folder found by the disk's search, opened to browse. */
    public static Intent createOpenFolderIntent(String spaceId, String folderId, String folderName, String highlightFileId,
                                                int sceneType, boolean fromSearch) {
        return createIntent(ResourceUtils.appContext, folderId, EmListAdapterMode.NORMAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra(EXTRA_MODE);
        adapter = new DiskFileAdapter(this, mode == null ? EmListAdapterMode.NORMAL : EmListAdapterMode.valueOf(mode));
        adapter.setListener(this);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        QyDiskService.getService().GetFileList(getIntent().getStringExtra(EXTRA_FOLDER_ID),
                (errCode, errMsg, infos) -> runOnUiThread(() -> adapter.bindData(QyDiskUtil.fromFileInfos(infos))));
    }

    /** The list's adapter. */
    public DiskFileAdapter getAdapter() {
        return adapter;
    }

    /** The files the user selected, in the order of selection. */
    public List<QyDiskFile> getSelectedList() {
        return selectedList;
    }

    public void setItemSelected(QyDiskFile file, boolean selected) {
        selectedList.remove(file);
        if (selected) {
            selectedList.add(file);
        }
    }

    /** Leaving the select mode forgets the selection. */
    public void exitSelectMode() {
        selectedList.clear();
    }

    @Override
    public void onItemTap(QyDiskFile file) {
        if (file != null && file.isDirectory()) {
            startActivity(createIntent(this, file.getObjectId(), EmListAdapterMode.NORMAL));
        } else if (file != null) {
            DiskFileOpener.INSTANCE.openFileItem(file.getFileInfo(), this);
        }
    }

    @Override
    public void onCheckTap(QyDiskFile file) {
        setItemSelected(file, !adapter.isSelected(file));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreTap(QyDiskFile file) {
        if (file != null) {
            startActivity(QyDiskSettingActivity.createIntent(this, file.getSpaceId()));
        }
    }

    @Override
    public void onIconTap(QyDiskFile file) {
        onItemTap(file);
    }
}
