package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/**
 * The answer to grabbing a red envelope: its details and who has taken envelopes from it.
 */
public class RedEnvelopesGrabHongBaoResult {

    private final WwRedenvelopes.HongBaoDetailInfo info;

    private final RedEnvelopesRecvInfo[] receiveInfoList;

    public RedEnvelopesGrabHongBaoResult(WwRedenvelopes.HongBaoDetailInfo info, RedEnvelopesRecvInfo[] receiveInfoList) {
        this.info = info;
        this.receiveInfoList = receiveInfoList;
    }

    public WwRedenvelopes.HongBaoDetailInfo getInfo() {
        return info;
    }

    /** Who has taken the envelopes so far (empty when nobody has). */
    public RedEnvelopesRecvInfo[] getReceiveInfoList() {
        return receiveInfoList;
    }
}
