package com.tencent.wework.appstore.api;

import java.io.Serializable;

/**
 * What the app detail screen of the app store shows: the app, and where the user came from.
 */
public class AppDetailActivity_Param implements Serializable {
    public long appId;
    public final SourceInfo sourceInfo = new SourceInfo();

    public static class SourceInfo implements Serializable {
        /** Which entrance opened the detail, for the store's statistics (2: a store message). */
        public int fromSource;
    }
}
