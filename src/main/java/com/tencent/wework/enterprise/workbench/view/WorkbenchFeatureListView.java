package com.tencent.wework.enterprise.workbench.view;

import android.content.Context;

/**
 * The workbench group of an app that shows a list of items (its custom info of type 3): the group's title and the app's row; the custom content shows
 * once the server gives the user's custom info of the app.
 */
public class WorkbenchFeatureListView extends WorkbenchListGroupView {

    public WorkbenchFeatureListView(Context context) {
        super(context);
    }
}
