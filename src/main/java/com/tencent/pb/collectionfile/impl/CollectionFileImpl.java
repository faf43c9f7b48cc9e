package com.tencent.pb.collectionfile.impl;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites component. It keeps the favourites of the signed-in user as the favourite
 * screens load them, page by page; another user's sign-in forgets them.
 */
public class CollectionFileImpl implements ICollectionFile {

    private final List<WwCollection.WWCollectionData> favorites = new ArrayList<>();

    /** The files kept from conversations: local id to the key of the conversation it came from. */
    private final Map<Long, LocalJNI.ConversationKey> keptFiles = new LinkedHashMap<>();

    @Override
    public synchronized void clearFavoriteCache() {
        favorites.clear();
    }

    @Override
    public synchronized void DeleteMyFileCollection(long[] localIds) {
        for (long localId : localIds) {
            keptFiles.remove(localId);
        }
    }

    @Override
    public void GetMyFileDataNextList2(LocalJNI.ConversationKey key, int offset, long time, int count,
                                       ICollectionGetMyFileListCallack callback, int scene) {
        List<WwCollection.WWCollectionItem> page = new ArrayList<>();
        synchronized (this) {
            int index = 0;
            for (Map.Entry<Long, LocalJNI.ConversationKey> kept : keptFiles.entrySet()) {
                LocalJNI.ConversationKey from = kept.getValue();
                if (from.remoteId != key.remoteId || from.type != key.type || from.fwId != key.fwId) {
                    continue;
                }
                if (index++ >= offset && page.size() < count) {
                    WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
                    item.localId = kept.getKey();
                    page.add(item);
                }
            }
        }
        WwCollection.WWCollectionItemList list = new WwCollection.WWCollectionItemList();
        list.collectionItemList = page.toArray(new WwCollection.WWCollectionItem[0]);
        callback.onResult(0, page.size(), 0L, MessageNano.toByteArray(list));
    }
}
