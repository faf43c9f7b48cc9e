package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.QyDiskService;

import unnamed.QyDiskFile;
import unnamed.QyDiskFileAdapter;

/**
 * Downloads a file of the disk to the device: the file's name and size, then where it was kept,
 * or that the download failed. The file is described for the file screens by QyDiskFileAdapter
 * (its title, size and the path it is kept under).
 */
public class QyDiskFileDownloadActivity extends Activity {
    private static final String EXTRA_FILE_ID = "extra_file_id";
    private static final String EXTRA_FILE_SIZE = "extra_file_size";
    private static final String EXTRA_STORAGE_TYPE = "extra_storage_type";

    private TextView stateView;

    public static Intent createIntent(Context context, String fileId, long fileSize, int storageType) {
        Intent intent = new Intent(context, QyDiskFileDownloadActivity.class);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_FILE_SIZE, fileSize);
        intent.putExtra(EXTRA_STORAGE_TYPE, storageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final TextView fileView = new TextView(this);
        stateView = new TextView(this);
        content.addView(fileView);
        content.addView(stateView);
        setContentView(content);
        final String fileId = getIntent().getStringExtra(EXTRA_FILE_ID);
        QyDiskService.getService().GetFileLisByIds(null, new String[]{fileId}, (errCode, errMsg, infos) -> {
            if (errCode != 0 || infos == null || infos.length == 0) {
                stateView.setText(errMsg);
                return;
            }
            final QyDiskFileAdapter file = new QyDiskFileAdapter(QyDiskFile.fromFileInfo(infos[0]), 0, 0);
            fileView.setText(file.getTitle() + " " + FileUtil.formatFileSize(getIntent().getLongExtra(EXTRA_FILE_SIZE, file.getFileSize())));
            QyDiskService.getService().ChangeStorageIdForDownload(fileId, getIntent().getIntExtra(EXTRA_STORAGE_TYPE, 0),
                    (code, msg, storeId, logId) -> download(file, code, storeId));
        });
    }

    private void download(QyDiskFileAdapter file, int errCode, String storeId) {
        if (errCode != 0) {
            stateView.setText(String.valueOf(errCode));
            return;
        }
        final String savePath = file.getPath();
        ConversationService.getService().FtnDownloadFileToPath(storeId, file.getTitle(), "", false, 0, savePath, null, null, null, "",
                (result, url) -> runOnUiThread(() -> stateView.setText(result == 0 ? savePath : String.valueOf(result))), null);
    }
}
