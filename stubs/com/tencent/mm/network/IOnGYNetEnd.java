// Stands in for com.tencent.mm.network.IOnGYNetEnd of the host messenger's network layer (not
// served): told when a request has ended, with its error type and code (0 and 0 on success).
package com.tencent.mm.network;

import com.tencent.mm.modelbase.CommReqResp;

public interface IOnGYNetEnd {

    void onGYNetEnd(int netId, int errType, int errCode, String errMsg, CommReqResp reqResp, byte[] cookie);
}
