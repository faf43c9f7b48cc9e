package com.tencent.wework.qydisk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CloudDiskProto;
import unnamed.EnterpriseDiskSearchListAdapter;
import unnamed.FileListItem;
import unnamed.NamedAdapterItem;
import unnamed.QyDiskUtil;
import unnamed.R;
import unnamed.SearchResultFileItem;
import unnamed.SelectFromContactsController_FuncInterface;
import unnamed.SpaceListItem;
import unnamed.StringUtil2;

/**
 * The disk's search screen, opened in a scene of the disk's main screen (sceneType: 0 browsing,
 * 1 choosing a folder for a forwarded message, 5 choosing where to save a local file, 8 and 10
 * moving or copying files) with what that scene carries, under the same extras. The typed
 * keyword is searched in the spaces' names and the disk's files (EnterpriseDiskSearchListAdapter:
 * spaces, then folders, then files, each kind under its header); a space or file found opens the
 * scene's flow there.
 */
public class EnterpriseDiskSearchActivity extends SuperActivity {

    static final String EXTRA_SOURCE_SPACE_ID = "extra_source_space_id";
    /** How a file is chosen here (scenes 8 and 10): a QyDiskFragmentActivity_Params. */
    static final String EXTRA_PARAMS = "extra_params";

    private static SelectFromContactsController_FuncInterface selectCallback;

    private EditText input;
    private EnterpriseDiskSearchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setId(R.id.disk_search_input);
        root.addView(input);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.disk_search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EnterpriseDiskSearchListAdapter(this);
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshList();
            }
        });
    }

    /** A file of the search forwarded from its menu: to the colleagues chosen, as the disk's folders do. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QyDiskFragmentActivity.forwardToChosen(this, requestCode, resultCode, data);
    }

    /** Searches the keyword typed again and lists what is found; an empty keyword lists nothing. */
    public void refreshList() {
        final String keyword = input.getText().toString().trim();
        final List<NamedAdapterItem> items = new ArrayList<>();
        if (keyword.isEmpty()) {
            adapter.submitList(items);
            return;
        }
        QyDiskService.getService().GetSpaceList((errCode, errMsg, spaces) -> {
            if (spaces != null) {
                for (CloudDiskProto.SpaceInfo space : spaces) {
                    String name = StringUtil2.toUtf8String(space.name);
                    if (name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                        SpaceListItem item = new SpaceListItem(name);
                        item.setSpaceItem(space);
                        item.setHeaderShown(items.isEmpty());
                        items.add(item);
                    }
                }
            }
            QyDiskService.getService().SearchFile(keyword, (fileErrCode, fileErrMsg, files) -> {
                List<NamedAdapterItem> folders = new ArrayList<>();
                List<NamedAdapterItem> found = new ArrayList<>();
                for (CloudDiskProto.FileInfo file : files) {
                    String name = StringUtil2.toUtf8String(file.name);
                    if (QyDiskUtil.isFolder(file)) {
                        FileListItem item = new FileListItem(name);
                        item.setFileItem(file);
                        item.setHeaderShown(folders.isEmpty());
                        folders.add(item);
                    } else {
                        SearchResultFileItem item = new SearchResultFileItem(name);
                        item.setFileItem(file);
                        item.setHeaderShown(found.isEmpty());
                        found.add(item);
                    }
                }
                items.addAll(folders);
                items.addAll(found);
                runOnUiThread(() -> adapter.submitList(items));
            });
        });
    }

    public int getSceneType() {
        return getIntent().getIntExtra(EnterpriseDiskMainActivity.EXTRA_SCENE_TYPE, 0);
    }

    public String getLocalPath() {
        return getIntent().getStringExtra(EnterpriseDiskMainActivity.EXTRA_LOCAL_PATH);
    }

    /** What saving carries on (scene 5): the ids of the files being moved or copied. */
    public ArrayList<String> getSaveExtraInfo() {
        return getIntent().getStringArrayListExtra(EnterpriseDiskMainActivity.EXTRA_MOVE_COPY_FILES);
    }

    /** What choosing a folder carries on (scene 1): the forwarded message's protocol data. */
    public byte[] getSelectExtraInfo() {
        return getIntent().getByteArrayExtra(EnterpriseDiskMainActivity.EXTRA_IM_CONTENT);
    }

    /** The space of the files being moved or copied (scenes 8 and 10). */
    public String getSourceSpaceId() {
        return getIntent().getStringExtra(EXTRA_SOURCE_SPACE_ID);
    }

    public ArrayList<String> getSourceFileList() {
        return getIntent().getStringArrayListExtra(EnterpriseDiskMainActivity.EXTRA_MOVE_COPY_FILES);
    }

    /** How a file is chosen here (scenes 8 and 10), or null for no limits. */
    public QyDiskFragmentActivity_Params getDiskParams() {
        return (QyDiskFragmentActivity_Params) getIntent().getSerializableExtra(EXTRA_PARAMS);
    }

    /** Told of the file chosen here (scenes 8 and 10), or null. */
    public SelectFromContactsController_FuncInterface getSelectCallback() {
        return selectCallback;
    }

    public static void setSelectCallback(SelectFromContactsController_FuncInterface callback) {
        selectCallback = callback;
    }
}
