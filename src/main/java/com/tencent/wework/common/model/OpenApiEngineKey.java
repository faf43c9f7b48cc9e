package com.tencent.wework.common.model;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** The callbacks of the enterprise apps component. */
public interface OpenApiEngineKey {

    /** The enterprise's apps (of the workbench groups), with the result code. */
    interface AppListCallbackKey {
        void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> list);
    }

    /** One app's detail (null when there is none), with the result code. */
    interface AppDetailCallback {
        void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail detail);
    }

    /** A list of app details, with the result code. */
    interface AppDetailListCallback {
        void onAppDetailList(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> list);
    }

    /** The enterprise's app list once it is loaded, with the result code. */
    interface CorpAppListCallback {
        void onCorpAppListLoaded(int resultCode, List<WwOpenapi.WSNewCorpAppDetail> list);
    }

    /** Who may see an app, with the result code. */
    interface AppVisibleRangeCallback {
        void onAppVisibleRange(int errorCode, WwOpenapi.AppVisibleRangeData data);
    }

    /** Who may see a circle app, with the result code. */
    interface CircleVisibleRangeCallback {
        void onCircleVisibleRange(int errorCode, List<WwOpenapi.CircleVisibleMetaData> list);
    }

    /** The users' activity log of an app, with the result code. */
    interface UserAnalysisContentCallback {
        void onUserAnalysisContent(int errorCode, List<WwOpenapi.CorpUserLog> list);
    }

    /** What a scanned address does (resp null when the lookup failed), for its type and address. */
    interface UrlActionCodeCallback {
        void onGetUrlActionCodeCallback(int errorCode, String type, String url, WwOpenapi.GetUrlActionCodeResp resp);
    }

    /** The listener form of {@link UrlActionCodeCallback} that scanners hand over. */
    interface UrlActionCodeListener extends UrlActionCodeCallback {
    }
}
