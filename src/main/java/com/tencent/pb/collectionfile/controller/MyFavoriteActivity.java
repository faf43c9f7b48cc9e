package com.tencent.pb.collectionfile.controller;

import com.tencent.wework.foundation.logic.CollectionProtocol;

/**
 * The user's favourites to pick a file from (ICollectionFile's intent): as the conversation's
 * files are picked, from the favourites' files of the intent's types.
 */
public class MyFavoriteActivity extends CommonFileListActivity {

    @Override
    protected void loadFiles() {
        CollectionProtocol.getService().GetFavoriteDataNextList(0, 0, 100,
                (errorCode, isEnd, data) -> showFiles(errorCode, data), 0);
    }
}
