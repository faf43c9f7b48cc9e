// Stands in for com.tencent.mm.protocal.protobuf.SKBuiltinString_t of the host messenger's protocol
// library (not served): a string field of its messages.
package com.tencent.mm.protocal.protobuf;

public class SKBuiltinString_t {

    private String string;

    public SKBuiltinString_t setString(String string) {
        this.string = string;
        return this;
    }
}
