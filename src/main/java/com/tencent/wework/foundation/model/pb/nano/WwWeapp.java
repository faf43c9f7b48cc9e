package com.tencent.wework.foundation.model.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Messages of the mini-program (weapp) service: debug and trial packages. A field equal to its
 * default ("" , empty bytes, null message, empty list) is not written.
 */
public final class WwWeapp {
    private WwWeapp() {
    }

    /** One attribute of a mini-program package, by name (UserName, WxaAppInfo, ...). */
    public static final class XCXInfoKeyValue extends MessageNano {
        public String key;
        public String value;

        public XCXInfoKeyValue() {
            clear();
        }

        public XCXInfoKeyValue clear() {
            this.key = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public XCXInfoKeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.key = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XCXInfoKeyValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XCXInfoKeyValue(), data);
        }
    }

    /** Asks for the debug package that a developer's QR link names. */
    public static final class XCXGetDebugPackReq extends MessageNano {
        public byte[] code;

        public XCXGetDebugPackReq() {
            clear();
        }

        public XCXGetDebugPackReq clear() {
            this.code = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, this.code);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, this.code);
            }
            return size;
        }

        @Override
        public XCXGetDebugPackReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.code = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XCXGetDebugPackReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XCXGetDebugPackReq(), data);
        }
    }

    /** A mini-program package: its attributes, start path, extra launch info and where to download it. */
    public static final class XCXGetDebugPackResp extends MessageNano {
        public XCXInfoKeyValue[] infoList;
        public String path;
        public String extinfo;
        public String cdnDownloadUrl;
        public String cdnMd5;

        public XCXGetDebugPackResp() {
            clear();
        }

        public XCXGetDebugPackResp clear() {
            this.infoList = new XCXInfoKeyValue[0];
            this.path = "";
            this.extinfo = "";
            this.cdnDownloadUrl = "";
            this.cdnMd5 = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.infoList != null) {
                for (XCXInfoKeyValue element : this.infoList) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.path.equals("")) {
                output.writeString(2, this.path);
            }
            if (!this.extinfo.equals("")) {
                output.writeString(3, this.extinfo);
            }
            if (!this.cdnDownloadUrl.equals("")) {
                output.writeString(4, this.cdnDownloadUrl);
            }
            if (!this.cdnMd5.equals("")) {
                output.writeString(5, this.cdnMd5);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.infoList != null) {
                for (XCXInfoKeyValue element : this.infoList) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.path.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.path);
            }
            if (!this.extinfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extinfo);
            }
            if (!this.cdnDownloadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.cdnDownloadUrl);
            }
            if (!this.cdnMd5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.cdnMd5);
            }
            return size;
        }

        @Override
        public XCXGetDebugPackResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.infoList == null ? 0 : this.infoList.length;
                        XCXInfoKeyValue[] grown = new XCXInfoKeyValue[i + length];
                        if (i != 0) {
                            System.arraycopy(this.infoList, 0, grown, 0, i);
                        }
                        for (; i < grown.length - 1; i++) {
                            grown[i] = new XCXInfoKeyValue();
                            input.readMessage(grown[i]);
                            input.readTag();
                        }
                        grown[i] = new XCXInfoKeyValue();
                        input.readMessage(grown[i]);
                        this.infoList = grown;
                        break;
                    }
                    case 18:
                        this.path = input.readString();
                        break;
                    case 26:
                        this.extinfo = input.readString();
                        break;
                    case 34:
                        this.cdnDownloadUrl = input.readString();
                        break;
                    case 42:
                        this.cdnMd5 = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XCXGetDebugPackResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XCXGetDebugPackResp(), data);
        }
    }

    /** Asks for the trial package behind a trial link. */
    public static final class XCXGetTrialPackReq extends MessageNano {
        public String url;

        public XCXGetTrialPackReq() {
            clear();
        }

        public XCXGetTrialPackReq clear() {
            this.url = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            return size;
        }

        @Override
        public XCXGetTrialPackReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.url = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XCXGetTrialPackReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XCXGetTrialPackReq(), data);
        }
    }

    /** The trial package, or the page that explains why there is none. */
    public static final class XCXGetTrialPackResp extends MessageNano {
        public XCXGetDebugPackResp debugPack;
        public String h5ErrorUrl;

        public XCXGetTrialPackResp() {
            clear();
        }

        public XCXGetTrialPackResp clear() {
            this.debugPack = null;
            this.h5ErrorUrl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.debugPack != null) {
                output.writeMessage(1, this.debugPack);
            }
            if (!this.h5ErrorUrl.equals("")) {
                output.writeString(2, this.h5ErrorUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.debugPack != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.debugPack);
            }
            if (!this.h5ErrorUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.h5ErrorUrl);
            }
            return size;
        }

        @Override
        public XCXGetTrialPackResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.debugPack == null) {
                            this.debugPack = new XCXGetDebugPackResp();
                        }
                        input.readMessage(this.debugPack);
                        break;
                    case 18:
                        this.h5ErrorUrl = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XCXGetTrialPackResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XCXGetTrialPackResp(), data);
        }
    }

    /** Offers a loaded debug package of an app as the enterprise's trial package. */
    public static final class XCXUploadTrialPackReq extends MessageNano {
        public XCXGetDebugPackResp debugPack;
        public String appid;

        public XCXUploadTrialPackReq() {
            clear();
        }

        public XCXUploadTrialPackReq clear() {
            this.debugPack = null;
            this.appid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.debugPack != null) {
                output.writeMessage(1, this.debugPack);
            }
            if (!this.appid.equals("")) {
                output.writeString(2, this.appid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.debugPack != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.debugPack);
            }
            if (!this.appid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            }
            return size;
        }

        @Override
        public XCXUploadTrialPackReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.debugPack == null) {
                            this.debugPack = new XCXGetDebugPackResp();
                        }
                        input.readMessage(this.debugPack);
                        break;
                    case 18:
                        this.appid = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XCXUploadTrialPackReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XCXUploadTrialPackReq(), data);
        }
    }

    /** The code under which the uploaded trial package is set up. */
    public static final class XCXUploadTrialPackResp extends MessageNano {
        public String code;

        public XCXUploadTrialPackResp() {
            clear();
        }

        public XCXUploadTrialPackResp clear() {
            this.code = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.code.equals("")) {
                output.writeString(1, this.code);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.code.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
            }
            return size;
        }

        @Override
        public XCXUploadTrialPackResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.code = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XCXUploadTrialPackResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XCXUploadTrialPackResp(), data);
        }
    }
}
