package com.tencent.wework.foundation.callback;

/**
 * Answer of a request for the parents a member follows: the result code, the page asked for
 * (offset and size), the total count and the page's parents as a serialized SchoolParentDataList.
 */
public interface IFetchFollowParentsCallback {
    void call(int errCode, int offset, int pgsize, int totalCount, byte[] data);
}
