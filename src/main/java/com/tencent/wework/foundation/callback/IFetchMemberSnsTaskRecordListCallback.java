package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.Wxtimeline;
import java.util.List;

/**
 * Answer to one page of a moments task's records of a member: the page and the seq the next page starts at.
 */
public interface IFetchMemberSnsTaskRecordListCallback {

    void onResult(int errorCode, List<Wxtimeline.MemberTaskRecord> result, String nextSeq);
}
