// Stands in for com.tencent.mm.protocal.protobuf.ResponseProtoBuf of the host messenger's protocol
// library (not served): the base of its response messages, each carrying the server's result
// (BaseResponse) beside its own fields.
package com.tencent.mm.protocal.protobuf;

import com.tencent.mm.protobuf.BaseProtoBuf;

public abstract class ResponseProtoBuf extends BaseProtoBuf {

    /** The server's result code and message for this response. */
    public BaseResponse BaseResponse;

    public void setBaseResponse(BaseResponse baseResponse) {
        this.BaseResponse = baseResponse;
    }
}
