package com.tencent.wework.foundation.callback;

/**
 * Answer to a page of the moments timeline: data is a serialized WxtimelineModel.SnsInfoLList,
 * hasMore says whether older posts remain after this page.
 */
public interface IGetAllTimelineListCallback {

    void onResult(int errorCode, String errMsg, byte[] data, boolean hasMore);
}
