package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.SearchResultViewInjector;

/**
 * A conversation row of the search results. What it asks of the app comes from the injector that
 * the app hands in at start (ViewInjectorInstaller).
 */
public class SearchResultConverItemView extends LinearLayout {
    private static SearchResultViewInjector sViewInjector;

    public SearchResultConverItemView(Context context) {
        super(context);
    }

    public static void setViewInjector(SearchResultViewInjector injector) {
        sViewInjector = injector;
    }
}
