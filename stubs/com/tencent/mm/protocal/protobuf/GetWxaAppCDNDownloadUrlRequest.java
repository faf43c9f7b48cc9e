// Stands in for com.tencent.mm.protocal.protobuf.GetWxaAppCDNDownloadUrlRequest of the host
// messenger's protocol library (not served): the request for where a mini-program's package downloads.
package com.tencent.mm.protocal.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.mm.protobuf.BaseProtoBuf;

import java.io.IOException;

public class GetWxaAppCDNDownloadUrlRequest extends BaseProtoBuf {

    public String appid;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appid != null) {
            output.writeString(1, appid);
        }
    }

    @Override
    protected int computeSerializedSize() {
        return appid == null ? 0 : CodedOutputByteBufferNano.computeStringSize(1, appid);
    }

    @Override
    public GetWxaAppCDNDownloadUrlRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                appid = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
