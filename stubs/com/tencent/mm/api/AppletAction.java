// Stands in for the host messenger SDK's applet action (com.tencent.mm.api), which is not to be
// had: something to do for a routed URI, which it is handed before it runs.
package com.tencent.mm.api;

import android.app.Activity;
import android.net.Uri;

public abstract class AppletAction {
    protected Uri rawURI;

    public void setRawURI(Uri uri) {
        this.rawURI = uri;
    }

    public abstract void run(Activity activity);
}
