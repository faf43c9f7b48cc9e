package com.tencent.pb.collectionfile.impl;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.foundation.model.pb.WwCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites component. It keeps the favourites of the signed-in user as the favourite
 * screens load them, page by page; another user's sign-in forgets them.
 */
public class CollectionFileImpl implements ICollectionFile {

    private final List<WwCollection.WWCollectionData> favorites = new ArrayList<>();

    @Override
    public synchronized void clearFavoriteCache() {
        favorites.clear();
    }
}
