// Stands in for com.tencent.mm.protocal.protobuf.WxaAttrSyncResponse of the host messenger's
// protocol library (not served): a mini-program's attributes as the server answers them.
package com.tencent.mm.protocal.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.LinkedList;

public class WxaAttrSyncResponse extends ResponseProtoBuf {

    public LinkedList<WxaAttrSyncResp_KeyValue> UpdateInfoList = new LinkedList<>();

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (WxaAttrSyncResp_KeyValue keyValue : UpdateInfoList) {
            output.writeMessage(1, keyValue);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (WxaAttrSyncResp_KeyValue keyValue : UpdateInfoList) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, keyValue);
        }
        return size;
    }

    @Override
    public WxaAttrSyncResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    WxaAttrSyncResp_KeyValue keyValue = new WxaAttrSyncResp_KeyValue();
                    input.readMessage(keyValue);
                    UpdateInfoList.add(keyValue);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
