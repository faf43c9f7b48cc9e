// Stands in for com.tencent.mm.plugin.appbrand.launching.AppBrandLaunchProxyUI (the mini-program
// runtime, an outside library): the screen that stands in front while a mini program starts. The
// runtime is not part of this app (ILaunch.isAppbrandSupport), so this screen only closes again.
package com.tencent.mm.plugin.appbrand.launching;

import android.app.Activity;
import android.os.Bundle;

public class AppBrandLaunchProxyUI extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
