package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.List;

/**
 * Answer to a page of the members who did (or did not yet) confirm a moments task that this user
 * dispatched, with the totals of both sides.
 */
public interface IGetMyDispatchSnsTaskConfirmListCallback {

    void onResult(int error, List<Wxtimeline.MemberData> list, int confirmMemberTotal, int confirmTotal, int unconfirmMemberTotal, int unconfirmTotal);
}
