package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.Wxtimeline;
import java.util.List;

/**
 * Answer to one page of a moments task's member confirmations: the page and the seq the next page starts at.
 */
public interface IFetchMemberSnsTaskConfirmListCallback {

    void onResult(int errorCode, List<Wxtimeline.MemberInfo> result, String nextSeq);
}
