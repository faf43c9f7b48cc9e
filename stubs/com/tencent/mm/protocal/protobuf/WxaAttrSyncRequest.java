// Stands in for com.tencent.mm.protocal.protobuf.WxaAttrSyncRequest of the host messenger's
// protocol library (not served): the request for a mini-program's attributes, by appid or username.
package com.tencent.mm.protocal.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.mm.protobuf.BaseProtoBuf;

import java.io.IOException;

public class WxaAttrSyncRequest extends BaseProtoBuf {

    public String WxaAppid;
    public String WxaUserName;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (WxaAppid != null) {
            output.writeString(1, WxaAppid);
        }
        if (WxaUserName != null) {
            output.writeString(2, WxaUserName);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (WxaAppid != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, WxaAppid);
        }
        if (WxaUserName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, WxaUserName);
        }
        return size;
    }

    @Override
    public WxaAttrSyncRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    WxaAppid = input.readString();
                    break;
                case 18:
                    WxaUserName = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
