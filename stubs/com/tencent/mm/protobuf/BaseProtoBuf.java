// Stands in for com.tencent.mm.protobuf.BaseProtoBuf of the host messenger's protobuf library (not
// served): the base of its request and response messages. Here a message is a nano message (the
// project's protobuf style): a subclass writes and reads its fields as MessageNano does, and this
// base turns it into bytes and back.
package com.tencent.mm.protobuf;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public abstract class BaseProtoBuf extends MessageNano {

    /** The message's bytes on the wire. */
    public byte[] toByteArray() {
        return MessageNano.toByteArray(this);
    }

    /** Reads the bytes into this message, in place, and returns it. */
    public BaseProtoBuf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(this, data);
    }

    /** How many bytes toByteArray gives. */
    public int computeSize() {
        return getSerializedSize();
    }

    /** Writes the message's fields, as they are on the wire, through the writer. */
    public void writeFields(unnamed.ProtoWriter writer) throws java.io.IOException {
        com.google.protobuf.nano.CodedInputByteBufferNano in = com.google.protobuf.nano.CodedInputByteBufferNano.newInstance(toByteArray());
        int tag;
        while ((tag = in.readTag()) != 0) {
            int field = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    writer.writeInt64(field, in.readRawVarint64());
                    break;
                case 1:
                    writer.writeDouble(field, Double.longBitsToDouble(in.readRawLittleEndian64()));
                    break;
                case 5:
                    writer.writeFloat(field, Float.intBitsToFloat(in.readRawLittleEndian32()));
                    break;
                default:
                    writer.writeBytes(field, ByteString.copyFrom(in.readBytes()));
                    break;
            }
        }
    }
}
