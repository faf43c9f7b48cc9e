/*
 * Stands in for org.wwchromium.base.SysUtils (the embedded browser's system helpers), which is not
 * available: only the device's physical memory, read from the kernel's memory report.
 */
package org.wwchromium.base;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SysUtils {

    /** The device's physical memory in KB (MemTotal of /proc/meminfo), 0 when it cannot be read. */
    public static int amountOfPhysicalMemoryKB() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                    return (int) Math.min(Integer.MAX_VALUE, Long.parseLong(kb));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // falls through to 0
        }
        return 0;
    }
}
