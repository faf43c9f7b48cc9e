// Stands in for com.tencent.mm.compatible.deviceinfo.CpuFeatures (an outside library): whether
// this device's CPU is an ARMv7 (or newer ARM) one, from the ABIs the system supports.
package com.tencent.mm.compatible.deviceinfo;

public class CpuFeatures {

    public static boolean isArmv7() {
        return (CpuChecker.getCpuFlag() & 1024) != 0;
    }
}
