/*
 * Handed to the hardware error handler; when run, it records one "hd_add_scan_typeerror"
 * statistics event through SS.f.
 */
package unnamed;

import com.tencent.wework.statistics.SS;

class ScanTypeErrorRunnable implements Runnable {
    final HardwareDetailCallback outer;
    
    ScanTypeErrorRunnable(HardwareDetailCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        SS.f(79503258, "hd_add_scan_typeerror", 1);
    }
}
