package com.tencent.wework.wedoc.api;

import com.tencent.wework.wedoc.model.api.OnUrlReady;

/** What the app knows of the addresses of one document service. */
public interface DocUrlUtil {

    /** Whether the address is a document of this service. */
    boolean isMailDocUrl(String url);

    /** Makes sure the user has a session with the service, then hands on the address to open. */
    void doLoginAndRefreshSt(String url, OnUrlReady onReady);
}
