// Stands in for the host messenger SDK's statistics counter 3002 (com.tencent.mm.api), which is
// not to be had: the approval route's counter, reported to the log.
package com.tencent.mm.api;

import android.util.Log;

public class IdKey_3002 {

    public static void report(int key) {
        Log.i("IdKey_3002", "report id 3002 key " + key);
    }
}
