package com.tencent.wework.setting.controller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.controller.ShowImageController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppEventDispatcher;
import unnamed.ConversationCleanItem;
import unnamed.StorageCleanCategory;
import unnamed.StorageCleanFileAdapter;
import unnamed.StorageCleanFileItem;
import unnamed.StorageCleanHelper;
import unnamed.StorageCleanImageAdapter;
import unnamed.StorageCleanMainAdapter;
import unnamed.ThreadUtil;

/**
 * Storage clean: the kinds of files the app keeps (a conversation's, the mails', the favourites',
 * the disk's) with their size (StorageCleanMainAdapter); a kind tapped shows its files
 * (StorageCleanFileAdapter) and its pictures and videos (StorageCleanImageAdapter: a picture tapped
 * opens in the image viewer as a StorageCleanFileItem, its check box chooses it); the chosen ones
 * are deleted from storage and from the lists.
 */
public class SettingStorageCleanActivity extends SuperActivity implements AppEventDispatcher.Listener {

    private final StorageCleanHelper helper = StorageCleanHelper.getInstance();
    private final List<ConversationCleanItem> kinds = new ArrayList<>();
    private StorageCleanMainAdapter kindAdapter;
    private StorageCleanFileAdapter fileAdapter;
    private StorageCleanImageAdapter imageAdapter;
    private ConversationCleanItem shownKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.storage_clean_title);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        kindAdapter = new StorageCleanMainAdapter(this, null);
        fileAdapter = new StorageCleanFileAdapter(this, null);
        imageAdapter = new StorageCleanImageAdapter(this, position -> imageAdapter.setSelected(position, !imageAdapter.isSelected(position)));
        ListView kindList = new ListView(this);
        kindList.setId(R.id.storage_clean_kinds);
        kindList.setAdapter(kindAdapter);
        kindList.setOnItemClickListener((parent, view, position, id) -> showKind(kinds.get(position)));
        ListView fileList = new ListView(this);
        fileList.setId(R.id.storage_clean_files);
        fileList.setAdapter(fileAdapter);
        fileList.setOnItemClickListener((parent, view, position, id) -> fileAdapter.setSelected(position, !fileAdapter.isSelected(position)));
        ListView imageList = new ListView(this);
        imageList.setId(R.id.storage_clean_images);
        imageList.setAdapter(imageAdapter);
        imageList.setOnItemClickListener((parent, view, position, id) -> showPicture(position));
        Button delete = new Button(this);
        delete.setId(R.id.storage_clean_delete);
        delete.setText(R.string.storage_clean_delete);
        delete.setOnClickListener(v -> deleteChosen());
        content.addView(kindList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(delete);
        content.addView(fileList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(imageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        helper.addCallback(this);
        helper.initData();
    }

    /** Event 100: the scan ended, or the lists changed after a clean. */
    @Override
    public void onEvent(int what, int arg1, int arg2, Object obj1, Object obj2) {
        if (what != 100 || isDestroyed()) {
            return;
        }
        kinds.clear();
        kinds.addAll(helper.getConversationItems());
        List<StorageCleanCategory> categories = new ArrayList<>();
        for (ConversationCleanItem kind : kinds) {
            categories.add(new StorageCleanCategory(kind.getName(), kind.getSizeText(), null, 0));
        }
        // The adapter sorts what it is given; the kinds keep the same order for the taps.
        kindAdapter.setData(categories);
        kinds.sort((a, b) -> a.getName().compareTo(b.getName()));
        showKind(shownKind != null && kinds.contains(shownKind) ? shownKind : null);
    }

    private void showKind(ConversationCleanItem kind) {
        shownKind = kind;
        List<StorageCleanHelper.StorageCleanItem> items = kind == null ? new ArrayList<>()
                : helper.getItemsByConversation(conversationIdOf(kind));
        fileAdapter.setAllSelected(false);
        imageAdapter.setAllSelected(false);
        fileAdapter.setData(items);
        imageAdapter.setData(items);
        imageAdapter.notifyDataSetChanged();
    }

    /** The key the helper keeps a kind's items under (as its updateCleanConversations finds them). */
    private static ConversationID conversationIdOf(ConversationCleanItem kind) {
        if (kind.isMail()) {
            return StorageCleanHelper.getMailConversationId();
        } else if (kind.isFavorite()) {
            return StorageCleanHelper.getFavConversationId();
        } else if (kind.isCloudDisk()) {
            return StorageCleanHelper.getCloudDiskConversationId();
        }
        return ConversationID.create(kind.getConversationType(), 0, kind.getRemoteId(), kind.getSubId());
    }

    /** The kind's pictures and videos in the image viewer, from the one tapped. */
    private void showPicture(int position) {
        List<StorageCleanFileItem> media = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            media.add(new StorageCleanFileItem((StorageCleanHelper.StorageCleanItem) imageAdapter.getItem(i), 0));
        }
        startActivity(ShowImageController.obtainIntent(this, media, position, 1));
    }

    /** Deletes the chosen files and pictures off the main thread (the clean waits), then drops them from the lists. */
    private void deleteChosen() {
        final Set<StorageCleanHelper.StorageCleanItem> chosen = new HashSet<>(fileAdapter.getSelectedItems());
        chosen.addAll(imageAdapter.getSelectedItems());
        if (chosen.isEmpty()) {
            return;
        }
        ThreadUtil.runInBackground(() -> {
            final Set<StorageCleanHelper.StorageCleanItem> cleared = helper.clearStorage(chosen, false);
            ThreadUtil.post(() -> helper.removeItems(cleared));
        });
    }

    @Override
    protected void onDestroy() {
        helper.stop();
        super.onDestroy();
    }
}
