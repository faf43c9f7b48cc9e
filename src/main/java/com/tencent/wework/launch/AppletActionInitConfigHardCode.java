package com.tencent.wework.launch;

import com.tencent.mm.api.AppletAction;

import java.util.Map;

import unnamed.AppletRoute;

/**
 * The applet routes built into the app, added after those of the optional stub configuration.
 * No route is built in: every URI that no configured route takes goes on to the app's scheme
 * handling.
 */
public class AppletActionInitConfigHardCode implements AppletRoute.AppletActionSetup {

    @Override
    public void setup(Map<AppletRoute.AppletRouteRule, AppletAction> actions) {
    }
}
