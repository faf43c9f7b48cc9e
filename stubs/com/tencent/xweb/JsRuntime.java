// Stands in for the web-view kernel library's JavaScript runtime chooser (com.tencent.xweb),
// which is not to be had.
package com.tencent.xweb;

public class JsRuntime {

    public enum JsRuntimeType {
        RT_TYPE_AUTO,
        RT_TYPE_SYS,
        RT_TYPE_X5,
        RT_TYPE_XWALK
    }

    /**
     * The JavaScript runtime in use, or null: no kernel runtime is ever set up here.
     */
    public static JsRuntimeType ewG() {
        return null;
    }
}
