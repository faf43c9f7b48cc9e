package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/**
 * A red envelope made ready to pay: its id and the order the payment is asked with.
 */
public class RedEnvelopesGenResult {

    private final WwRedenvelopes.HongBaoGenInfo info;

    public RedEnvelopesGenResult(WwRedenvelopes.HongBaoGenInfo info) {
        this.info = info;
    }

    public WwRedenvelopes.HongBaoGenInfo getInfo() {
        return info;
    }
}
