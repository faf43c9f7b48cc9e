// Stands in for com.tencent.mm.sdk.platformtools.MMHandler (an outside platform library): a plain
// Handler on the given looper.
package com.tencent.mm.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;

public class MMHandler extends Handler {

    public MMHandler(Looper looper) {
        super(looper);
    }
}
