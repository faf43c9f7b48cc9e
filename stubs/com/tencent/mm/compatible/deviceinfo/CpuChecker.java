// Stands in for com.tencent.mm.compatible.deviceinfo.CpuChecker (an outside library): the CPU
// feature flags of this device.
package com.tencent.mm.compatible.deviceinfo;

import android.os.Build;

public class CpuChecker {
    /**
     * Bit 1024 is set on an ARMv7 (or newer ARM) CPU; the core count stands from bit 12 up.
     */
    public static int getCpuFlag() {
        int flag = Runtime.getRuntime().availableProcessors() << 12;
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("armeabi-v7a") || abi.startsWith("arm64")) {
                flag |= 1024;
                break;
            }
        }
        return flag;
    }
}
