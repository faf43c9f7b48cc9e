package com.tencent.wework.foundation.callback;

/** One page of the favorites list: the serialized page and whether it is the last one. */
public interface ICollectionFavoriteListCallack {

    void onResult(int errorCode, boolean isEnd, byte[] data);
}
