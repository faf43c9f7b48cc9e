package com.tencent.wework.enterprise.workbench.view;

import android.content.Context;

/**
 * The workbench group of an app that shows a web page (its custom info of type 4): the group's title and the app's row; the custom content shows
 * once the server gives the user's custom info of the app.
 */
public class WorkbenchFeatureWebView extends WorkbenchListGroupView {

    public WorkbenchFeatureWebView(Context context) {
        super(context);
    }
}
