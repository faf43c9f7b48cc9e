package com.tencent.wework.foundation.callback;

/**
 * One page of the user's collected files: result code, count, the key of the next page and the
 * serialized WwCollection.WWCollectionItemList.
 */
public interface ICollectionGetMyFileListCallack {

    void onResult(int errorCode, int count, long nextKey, byte[] data);
}
