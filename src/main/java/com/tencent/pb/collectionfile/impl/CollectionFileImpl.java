package com.tencent.pb.collectionfile.impl;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.wework.foundation.logic.CollectionProtocol;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.Logger2;

/**
 * The favourites component. It keeps the local ids of the kept files that it has loaded, by the
 * conversation they were kept from; another user's sign-in forgets them.
 */
public class CollectionFileImpl implements ICollectionFile {

    /** The kind of a favourite that keeps one message alone. */
    private static final int SINGLE_MESSAGE = 0;
    private static final String TAG = "CollectionFileImpl";

    private final Map<String, Set<Long>> loadedFiles = new HashMap<>();

    @Override
    public synchronized void clearFavoriteCache() {
        loadedFiles.clear();
    }

    /** A document or a sheet shows the document icons; a file of any other kind the plain one. */
    @Override
    public int getPopFileTypeImageResource(String fileName) {
        String extension = com.tencent.wework.common.utils.FileUtil.getExtension(fileName == null ? "" : fileName).toLowerCase();
        if ("xls".equals(extension) || "xlsx".equals(extension) || "csv".equals(extension)) {
            return unnamed.R.drawable.wedoc_wechat_excel;
        }
        if (com.tencent.wework.common.utils.FileUtil.getFileType(fileName == null ? "" : fileName)
                == com.tencent.wework.common.utils.FileUtil.FileType.document) {
            return unnamed.R.drawable.wedoc_wechat_doc;
        }
        return unnamed.R.drawable.file_default_icon;
    }

    /** A document shows the document icon; a file of any other kind the plain one. */
    @Override
    public int getPopFileTypeImageResource(int fileType) {
        if (fileType == com.tencent.wework.common.utils.FileUtil.FileType.document.ordinal()) {
            return unnamed.R.drawable.wedoc_wechat_doc;
        }
        return unnamed.R.drawable.file_default_icon;
    }

    /** A favourite of this kind that keeps the message alone. */
    @Override
    public unnamed.CollectionEntity initCollectionEntity(unnamed.MessageFileItem messageItem, int type) {
        return new unnamed.CollectionEntity(type, messageItem, null);
    }

    /** A favourite with the message the server keeps of it (none: no message). */
    @Override
    public unnamed.CollectionEntity initCollectionEntity(com.tencent.wework.foundation.model.pb.WwCollection.WWCollectionItem item,
                                                         boolean withContent, boolean main) {
        if (item.message == null || item.message.length == 0) {
            return new unnamed.CollectionEntity(0, null, null);
        }
        com.tencent.wework.foundation.model.Message message = com.tencent.wework.foundation.model.Message.NewMessage();
        try {
            message.setInfo(com.tencent.wework.foundation.model.pb.WwMessage.Message.parseFrom(item.message));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        java.util.List<unnamed.BaseMessageItem2> items = unnamed.BaseMessageItem2.build(0L, 0, message);
        return new unnamed.CollectionEntity(0, items.isEmpty() ? null : items.get(0), null);
    }

    @Override
    public void DeleteMyFileCollection(long[] localIds) {
        CollectionProtocol.getService().DeleteMyFileCollection(localIds);
        synchronized (this) {
            for (Set<Long> files : loadedFiles.values()) {
                for (long id : localIds) {
                    files.remove(id);
                }
            }
        }
    }

    @Override
    public void GetMyFileDataNextList2(final LocalJNI.ConversationKey key, int offset, long time, int count,
            final ICollectionGetMyFileListCallack callback, int scene) {
        Logger2.d(TAG, "GetMyFileDataNextList2", key.remoteId, offset, count, scene);
        CollectionProtocol.getService().GetMyFileDataNextList(key, offset, time, count, new ICollectionGetMyFileListCallack() {
            @Override
            public void onResult(int errorCode, int size, long nextKey, byte[] data) {
                if (errorCode == 0) {
                    remember(key, data);
                }
                callback.onResult(errorCode, size, nextKey, data);
            }
        });
    }

    private synchronized void remember(LocalJNI.ConversationKey key, byte[] data) {
        WwCollection.WWCollectionItemList list;
        try {
            list = WwCollection.WWCollectionItemList.parseFrom(data);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String conversation = key.type + ":" + key.remoteId + ":" + key.fwId;
        Set<Long> files = loadedFiles.get(conversation);
        if (files == null) {
            files = new HashSet<>();
            loadedFiles.put(conversation, files);
        }
        for (WwCollection.WWCollectionItem item : list.collectionItemList) {
            files.add(item.localId);
        }
    }

    /** The files of each conversation (by its local id) seen in its messages, by local message id. */
    private final Map<Long, Map<Long, unnamed.MessageFileItem>> fileItems = new HashMap<>();

    private unnamed.MessageFileItem selectedImageItem;

    @Override
    public void addSingleFavoriteItem(unnamed.MessageFileItem messageItem, android.app.Activity activity,
                                      unnamed.ResultCallback2<Integer> callback) {
        unnamed.CollectionEntity entity = initCollectionEntity(messageItem, SINGLE_MESSAGE);
        entity.setTime(System.currentTimeMillis() / 1000);
        com.tencent.wework.foundation.logic.CollectionProtocol.getService().InsertFavoriteCollection(
                entity.toWWCollectionData(true), entity.getExtraParam());
        if (callback != null) {
            callback.call(0);
        }
    }

    @Override
    public synchronized void addFileItem(unnamed.MessageFileItem item) {
        Map<Long, unnamed.MessageFileItem> files = fileItems.get(item.getConversationId());
        if (files == null) {
            files = new java.util.LinkedHashMap<>();
            fileItems.put(item.getConversationId(), files);
        }
        files.put(item.getLocalId(), item);
    }

    @Override
    public void setSelectedImageItem(unnamed.MessageFileItem item) {
        selectedImageItem = item;
    }
}
