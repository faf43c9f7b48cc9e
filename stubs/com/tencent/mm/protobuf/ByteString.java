// Stands in for com.tencent.mm.protobuf.ByteString of the host messenger's protobuf library (not
// served): an unchanging run of bytes, a bytes field's value.
package com.tencent.mm.protobuf;

public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
