package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/**
 * One envelope taken from a red envelope: who took it, how much and when.
 */
public class RedEnvelopesRecvInfo {

    private final WwRedenvelopes.HongBaoRecvInfo info;

    public RedEnvelopesRecvInfo(WwRedenvelopes.HongBaoRecvInfo info) {
        this.info = info;
    }

    public WwRedenvelopes.HongBaoRecvInfo getInfo() {
        return info;
    }
}
