// Stands in for com.mining.app.zxing.decoding.CaptureActivityHandler (an outside QR-scan library):
// the scan screen's handler; Tm() hands control back to it so that scanning goes on after a result.
package com.mining.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

public class CaptureActivityHandler extends Handler {
    private boolean scanning = true;

    public CaptureActivityHandler() {
        super(Looper.getMainLooper());
    }

    /** Restarts preview and decoding after a scanned code was not taken. */
    public void Tm() {
        scanning = true;
    }
}
