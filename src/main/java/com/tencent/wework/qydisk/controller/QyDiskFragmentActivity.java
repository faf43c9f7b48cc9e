package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CloudDiskForwardManager;
import unnamed.ConversationManager;
import unnamed.DialogHelper;
import unnamed.DiskFileAdapter;
import unnamed.DiskFileOpener;
import unnamed.QyDiskFile;
import unnamed.QyDiskUtil;
import unnamed.ResourceUtils;
import unnamed.ShareDialogHelper;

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

    /** A long press: a file's (or folder's) menu; a space's settings for the space itself. */
    @Override
    public void onMoreTap(QyDiskFile file) {
        if (file != null && file.isSpaceRoot()) {
            startActivity(QyDiskSettingActivity.createIntent(this, file.getSpaceId()));
        } else if (file != null) {
            DiskFileOpener.INSTANCE.showFileMenu(file, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        forwardToChosen(this, requestCode, resultCode, data);
    }

    /**
     * The colleagues chosen in the forward picker (request 257 of the file menu's "Forward", here
     * or in the disk's search): their conversation is found (or made), the sending confirmed in
     * ShareDialogHelper's dialog, and the file forwarded there as a file message.
     */
    public static void forwardToChosen(final Activity activity, int requestCode, int resultCode, final Intent data) {
        final QyDiskFile file = CloudDiskForwardManager.getInstance().getSelectedDiskFile();
        if (requestCode != 257 || resultCode != RESULT_OK || file == null) {
            return;
        }
        IContactItem[] chosen = ISelectFactory.get().getSelectedResultFromIntent(data);
        List<User> users = new ArrayList<>();
        for (IContactItem item : chosen == null ? new IContactItem[0] : chosen) {
            if (item.getUser() != null) {
                users.add(item.getUser());
            }
        }
        ConversationManager.createConversation(users.toArray(new User[0]), (errorCode, conversation, errorMessage) -> {
            if (errorCode != 0 || conversation == null) {
                return;
            }
            Bundle params = (Bundle) ShareDialogHelper.INSTANCE.buildShareDialogParams(null,
                    file.isDocFile() ? QyDiskUtil.toQqDocItem(file) : null,
                    ConversationManager.getInstance().getConversationItem(conversation.getInfo().id), file.getName());
            DialogHelper.showDialog(activity, params.getString("title"),
                    params.getString("conversationName") + "\n" + params.getString("tipsTitle"),
                    params.getString("positive"), params.getString("negative"), (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            CloudDiskForwardManager.getInstance().forwardFile(activity, data, AppConfig.forwardType, file, null,
                                    new SendExtraInfo(IMsg.get().parseRichMessage(data)));
                        }
                    });
        });
    }

    @Override
    public void onIconTap(QyDiskFile file) {
        onItemTap(file);
    }
}
