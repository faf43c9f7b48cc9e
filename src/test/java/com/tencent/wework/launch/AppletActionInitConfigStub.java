package com.tencent.wework.launch;

import android.app.Activity;
import android.net.Uri;

import com.tencent.mm.api.AppletAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppletRoute;

/**
 * The optional route configuration that AppletRoute loads by name; for the tests it routes
 * wxwork://doc/ paths (card scene only) and wxwork://app/ paths matching a[0-9]+.
 */
public class AppletActionInitConfigStub implements AppletRoute.AppletActionSetup {
    public static final List<String> RAN = new ArrayList<>();

    @Override
    public void setup(Map<AppletRoute.AppletRouteRule, AppletAction> actions) {
        AppletRoute.AppletRouteRule doc = new AppletRoute.AppletRouteRule();
        doc.scheme = "wxwork";
        doc.name = "doc";
        doc.pathPrefix = "/open";
        doc.scene = 2;
        actions.put(doc, record("doc"));
        AppletRoute.AppletRouteRule app = new AppletRoute.AppletRouteRule();
        app.scheme = "wxwork";
        app.name = "app";
        app.pathRegex = "/a[0-9]+";
        actions.put(app, record("app"));
    }

    private static AppletAction record(final String name) {
        return new AppletAction() {
            @Override
            public void run(Activity activity) {
                RAN.add(name + " " + rawURI);
            }
        };
    }
}
