package com.tencent.pb.collectionfile.api;

import com.tencent.wecomponent.MK;

/** The favourites component: the messages and files the user has kept. */
public interface ICollectionFile {

    static ICollectionFile get() {
        return MK.service(ICollectionFile.class);
    }

    /** Forgets the favourites loaded so far (another user signs in). */
    void clearFavoriteCache();

    /** Removes the kept files of these local ids from the favourites. */
    void DeleteMyFileCollection(long[] localIds);

    /**
     * The next page (count from the offset, after the time) of the files kept from the conversation
     * of this key; the callback hears them.
     */
    void GetMyFileDataNextList2(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey key, int offset, long time, int count,
                                com.tencent.wework.foundation.callback.ICollectionGetMyFileListCallack callback, int scene);
}
