package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

/** Told one side of a school notice's confirm items: a page of them, whether more follow, and both totals. */
public interface IGetMsgIdConfirmListCallback2 {
    void onResult(int errorCode, WwNewHomeSchool.SchoolNoticeItemList2 result, boolean hasMore, int confirmCount, int unconfirmCount);
}
