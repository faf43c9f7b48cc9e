// Stands in for com.tencent.mm.protocal.protobuf.BaseResponse of the host messenger's protocol
// library (not served): the result that every response carries, a code (0 is success) and a message.
package com.tencent.mm.protocal.protobuf;

public class BaseResponse {

    public int Ret;

    public SKBuiltinString_t ErrMsg;
}
