// Stands in for com.tencent.mm.sdk.platformtools.Util (the messaging SDK's helpers), which no
// registry serves: the null-or-empty checks its callers use.
package com.tencent.mm.sdk.platformtools;

public final class Util {

    private Util() {
    }

    public static boolean isNullOrNil(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrNil(byte[] value) {
        return value == null || value.length == 0;
    }
}
