package com.tencent.wework.enterprise.workbench.view;

import android.content.Context;

/**
 * The workbench group of an app that shows key-value figures (its custom info of type 1): the group's title and the app's row; the custom content shows
 * once the server gives the user's custom info of the app.
 */
public class WorkbenchFeatureKeyValueView extends WorkbenchListGroupView {

    public WorkbenchFeatureKeyValueView(Context context) {
        super(context);
    }
}
