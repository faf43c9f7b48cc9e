// Stands in for com.tencent.mm.protocal.protobuf.WxaAttrSyncResp_KeyValue of the host messenger's
// protocol library (not served): one attribute of a mini-program, a key and its value.
package com.tencent.mm.protocal.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.mm.protobuf.BaseProtoBuf;

import java.io.IOException;

public class WxaAttrSyncResp_KeyValue extends BaseProtoBuf {

    public String Key;
    public String Value;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (Key != null) {
            output.writeString(1, Key);
        }
        if (Value != null) {
            output.writeString(2, Value);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (Key != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, Key);
        }
        if (Value != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, Value);
        }
        return size;
    }

    @Override
    public WxaAttrSyncResp_KeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    Key = input.readString();
                    break;
                case 18:
                    Value = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
