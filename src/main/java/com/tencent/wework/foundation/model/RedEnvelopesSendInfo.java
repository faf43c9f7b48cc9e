package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/**
 * One red envelope the user sent: its amount, time and state.
 */
public class RedEnvelopesSendInfo {

    private final WwRedenvelopes.HongBaoSendInfo info;

    public RedEnvelopesSendInfo(WwRedenvelopes.HongBaoSendInfo info) {
        this.info = info;
    }

    public WwRedenvelopes.HongBaoSendInfo getInfo() {
        return info;
    }
}
