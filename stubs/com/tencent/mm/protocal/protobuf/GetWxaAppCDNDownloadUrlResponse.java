// Stands in for com.tencent.mm.protocal.protobuf.GetWxaAppCDNDownloadUrlResponse of the host
// messenger's protocol library (not served): the address a mini-program's package downloads from.
package com.tencent.mm.protocal.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public class GetWxaAppCDNDownloadUrlResponse extends ResponseProtoBuf {

    public String url;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (url != null) {
            output.writeString(1, url);
        }
    }

    @Override
    protected int computeSerializedSize() {
        return url == null ? 0 : CodedOutputByteBufferNano.computeStringSize(1, url);
    }

    @Override
    public GetWxaAppCDNDownloadUrlResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                url = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
