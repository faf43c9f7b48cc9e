package unnamed;

import android.os.Build;
import java.io.BufferedReader;
import java.io.FileReader;

/**
 * What the voice engine is told about the CPU: its feature flags, top frequency (kHz) and cores.
 */
public class CpuInfo {
    /**
     * Bits 8 to 15 hold the instruction set: 1 armv5, 2 armv6, 4 armv7 (or newer ARM), 8 x86.
     */
    public static int getCpuFlag() {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        int isa;
        if (abi.startsWith("arm64") || abi.startsWith("armeabi-v7a")) {
            isa = 4;
        } else if (abi.startsWith("armeabi")) {
            isa = 2;
        } else if (abi.startsWith("x86")) {
            isa = 8;
        } else {
            isa = 1;
        }
        return isa << 8;
    }

    /**
     * The highest frequency of cpu0 in kHz, 0 when the system does not say.
     */
    public static int getCpuFrequency() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
