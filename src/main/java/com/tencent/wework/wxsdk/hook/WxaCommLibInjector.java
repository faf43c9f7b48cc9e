package com.tencent.wework.wxsdk.hook;

import java.util.LinkedHashMap;

/**
 * Rewrites one script of the mini-program base library, given the service APIs (instance id to
 * version configuration) that the app adds.
 */
public interface WxaCommLibInjector {

    /**
     * The base library's scripts that get rewritten, each with its file name.
     */
    enum WxaCommLibJS {
        WAService("WAService.js"),
        WAWebview("WAWebview.js");

        public final String file;

        WxaCommLibJS(String file) {
            this.file = file;
        }
    }

    String injectScript(String script, LinkedHashMap<String, String> serviceApi);
}
