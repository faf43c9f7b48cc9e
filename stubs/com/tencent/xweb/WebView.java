// Stands in for the web-view kernel library's WebView (com.tencent.xweb), which is not to be had.
// The app here runs on the system web view, so that is the current kind.
package com.tencent.xweb;

public class WebView {

    /**
     * The kernels a web view can run on; NONE before one is chosen.
     */
    public enum WebViewKind {
        WV_KIND_NONE,
        WV_KIND_CW,
        WV_KIND_X5,
        WV_KIND_SYS
    }

    public static WebViewKind getCurWebType() {
        return WebViewKind.WV_KIND_SYS;
    }
}
