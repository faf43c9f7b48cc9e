package com.tencent.wework.enterprise.workbench.view;

import android.content.Context;

/**
 * The workbench group of an app that shows pictures (its custom info of type 2): the group's title and the app's row; the custom content shows
 * once the server gives the user's custom info of the app.
 */
public class WorkbenchFeatureImgView extends WorkbenchListGroupView {

    public WorkbenchFeatureImgView(Context context) {
        super(context);
    }
}
