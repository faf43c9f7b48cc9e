// Stands in for com.tencent.voip.mars.comm.PlatformComm, the platform bridge of the voice engine
// (not rebuilt here): it keeps the context and the handler the engine posts to.
package com.tencent.voip.mars.comm;

import android.content.Context;
import android.os.Handler;

public class PlatformComm {
    public static Context context;
    public static Handler handler;

    public static void init(Context ctx, Handler h) {
        context = ctx;
        handler = h;
    }
}
