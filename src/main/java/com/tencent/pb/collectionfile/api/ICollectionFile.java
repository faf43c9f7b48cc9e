package com.tencent.pb.collectionfile.api;

import com.tencent.wecomponent.MK;

import unnamed.CollectionEntity;
import unnamed.MessageFileItem;

/** The favourites component: the messages and files the user has kept. */
public interface ICollectionFile {

    static ICollectionFile get() {
        return MK.service(ICollectionFile.class);
    }

    /** Forgets the favourites loaded so far (another user signs in). */
    void clearFavoriteCache();

    /** The icon of a file of this name (or kind) as the favourites list shows it. */
    int getPopFileTypeImageResource(String fileName);

    /** A favourite of this kind made from the message, to keep. */
    CollectionEntity initCollectionEntity(MessageFileItem messageItem, int type);
}
