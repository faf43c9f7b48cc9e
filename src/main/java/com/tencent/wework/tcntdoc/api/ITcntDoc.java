package com.tencent.wework.tcntdoc.api;

import com.tencent.wecomponent.MK;

/**
 * Online documents: recognising their links.
 */
public interface ITcntDoc {

    static ITcntDoc get() {
        return MK.service(ITcntDoc.class);
    }

    /** Whether the URL is an online document's link. */
    boolean isTcntUrl(String url);

    /** The share code in an online document's link, or an empty string when it has none. */
    String getTcntUrlShareCode(String url);
}
