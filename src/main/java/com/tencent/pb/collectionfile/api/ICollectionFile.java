package com.tencent.pb.collectionfile.api;

import com.tencent.wecomponent.MK;

/** The favourites component: the messages and files the user has kept. */
public interface ICollectionFile {

    static ICollectionFile get() {
        return MK.service(ICollectionFile.class);
    }

    /** Forgets the favourites loaded so far (another user signs in). */
    void clearFavoriteCache();
}
