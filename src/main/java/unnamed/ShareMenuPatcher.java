package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Patches a mini-program service script by plain text search, so every anchor string below has to
 * match the target script exactly.
 */
public class ShareMenuPatcher extends WxaCanIUseInjector {
    @Override
    public String injectScript(String script, LinkedHashMap<String, String> apiNames) {
        // With no extra APIs, only the colour replacement runs. The route hooks and the `wx.qy`
        // alias are skipped too.
        if (apiNames == null || apiNames.isEmpty()) {
            return replaceColors(script);
        }

        // inject api name
        StringBuilder whiteBuffer = new StringBuilder();
        StringBuilder canIUseBuffer = new StringBuilder();
        for (Map.Entry<String, String> pair : apiNames.entrySet()) {
            String name = pair.getKey();
            String path = pair.getValue();

            // Each API becomes a bridge forwarder in the `Be={` object. For example, name "foo"
            // gives `foo:function(e){(0,r.invokeMethod)("foo",e)},`. The trailing comma lets the
            // object's existing first member follow it.
            whiteBuffer.append(String.format("%1$s:function(e){(0,r.invokeMethod)(\"%2$s\",e)},",
                    name, name));

            // The map value is inserted unquoted, so it must already be a valid JS expression. The
            // key order of the LinkedHashMap fixes the order of the entries.
            canIUseBuffer.append(String.format(",%1$s:%2$s", name, path));
        }
        // String.replace changes every occurrence, and does nothing if the anchor is absent.
        script = script.replace("Be={", "Be={" + whiteBuffer.toString());
        script = script.replace(
                "canIUse:{\"1.0.0\":[]}",
                "canIUse:{\"1.0.0\":[]}" + canIUseBuffer.toString());
        script = insertCanIUseGuard(script, new CanIUseHooks() {
            @Override
            public String getBeforeAssignCode() {
                ArrayList<String> denys = new ArrayList<>();
                denys.add("chooseAddress");
                denys.add("addCard");
                denys.add("openCard");

                StringBuilder buffer = new StringBuilder();
                buffer.append("__blacklist=[");
                for (String name : denys) {
                    buffer.append("'").append(name).append("',");
                }
                // Drops the trailing comma after the last quoted name. The list is never empty, so
                // this always removes a comma. Result:
                // `__blacklist=['chooseAddress','addCard','openCard'],`.
                buffer.deleteCharAt(buffer.length() - 1);
                buffer.append("],");
                return buffer.toString();
            }

            @Override
            public String getBeforeReturnCode() {
                // Strips a "qy." prefix and keeps the first dotted segment. For example,
                // "qy.chooseAddress.x" checks "chooseAddress" and reports false for it.
                return "n=e.replace(\"qy.\",\"\").split(\".\");" +
                        "if(__blacklist.indexOf(o(n)[0])>=0)return false;";
            }

            @Override
            public String getFallbackCode() {
                // Null means no fallback code is requested from the guard.
                return null;
            }
        });

        script = injectRouteHooks(script);
        // Makes `wx.qy` refer to the same object as `wx`, so APIs called through the "qy." prefix
        // resolve.
        script += "wx.qy=wx;";
        return replaceColors(script);
    }

    private String injectRouteHooks(String script) {
        // If the anchor is missing, indexOf returns -1 and the insert below throws
        // StringIndexOutOfBoundsException.
        int anchorPos = script.indexOf("t.getRouteToPage=function()");
        StringBuilder sb = new StringBuilder(script);
        // Both inserts use the same offset, so the later one lands in front. The final order is
        // the forward handler, then the check-share handler, then the anchor.
        sb.insert(anchorPos, buildCheckShareScript());
        sb.insert(anchorPos, buildForwardScript());
        return sb.toString();
    }

    /**
     * Registers an onForwardAppMessage listener. It fills the message from the page's handler and
     * sends it through sendMessageToConv. A ":cancel" result is reported to fail with errMsg
     * rewritten to "fail cancel".
     */
    private String buildForwardScript() {
        String template = "" +
                "WeixinJSBridge.on(\"onForwardAppMessage\", (0, l.surroundByTryCatch)(function (e, t) {\n" +
                "    if (C.hasOwnProperty(t)) {\n" +
                "        var tmp_r = C[t],\n" +
                "            tmp_n = e,\n" +
                "            tmp_o = tmp_r.page,\n" +
                "            tmp_i = void 0;\n" +
                "        if (T(tmp_o, \"onForwardAppMessage\") && (tmp_i = \"onForwardAppMessage\"), tmp_i) {\n" +
                "            var tmp_a = {\n" +
                "                target: e.target\n" +
                "            };\n" +
                "            e.webViewUrl && (tmp_a.webViewUrl = e.webViewUrl);\n" +
                "            var tmp_c = l.safeInvoke.call(tmp_o, tmp_i, tmp_a) || {};\n" +
                "            tmp_n.title = tmp_c.title || e.title, tmp_n.desc = tmp_c.desc || e.desc, tmp_n.path = tmp_c.path ? (0, l.addHtmlSuffixToUrl)(tmp_c.path) : e.path, tmp_c.imageUrl && !/^(http|https|wxfile):\\/\\//.test(tmp_c.imageUrl) ? tmp_n.imageUrl = b(tmp_c.imageUrl, !1) : tmp_n.imageUrl = tmp_c.imageUrl, tmp_c.cacheKey && (tmp_n.cacheKey = tmp_c.cacheKey), tmp_n.path.length > 0 && \"/\" === tmp_n.path[0] && (tmp_n.path = tmp_n.path.substr(1)), tmp_n.success = tmp_c.success, tmp_n.cancel = tmp_c.cancel, tmp_n.fail = tmp_c.fail, tmp_n.complete = tmp_c.complete;\n" +
                "        }\n" +
                "        WeixinJSBridge.invoke(\"sendMessageToConv\", tmp_n, function (e) {\n" +
                "            var t = /^sendMessageToConv:ok/.test(e.errMsg),\n" +
                "                o = /^sendMessageToConv:cancel/.test(e.errMsg),\n" +
                "                i = /^sendMessageToConv:fail/.test(e.errMsg);\n" +
                "            t && \"function\" == typeof tmp_n.success ? tmp_n.success(e) : o && \"function\" == typeof tmp_n.fail ? (e.errMsg = \"sendMessageToConv:fail cancel\", tmp_n.fail(e)) : i && \"function\" == typeof tmp_n.fail && tmp_n.fail(e), \"function\" == typeof tmp_n.complete && tmp_n.complete(e)\n" +
                "        });\n" +
                "    }\n" +
                "}));";
        return template;
    }

    /**
     * Same shape as the forward script, but it calls the page's onShareAppMessage with from set to
     * "button" or "menu", and invokes checkAppShareMessageEnable.
     */
    private String buildCheckShareScript() {
        String template = "" +
                "WeixinJSBridge.on(\"onCheckAppShareMessageEnable\", (0, l.surroundByTryCatch)(function (e, t) {\n" +
                "                if (C.hasOwnProperty(t)) {\n" +
                "                    var tmp_r = C[t],\n" +
                "                        tmp_n = e,\n" +
                "                        tmp_o = tmp_r.page,\n" +
                "                        tmp_i = void 0;\n" +
                "                    if (T(tmp_o, \"onShareAppMessage\") && (tmp_i = \"onShareAppMessage\"), tmp_i) {\n" +
                "                        var tmp_a = {\n" +
                "                            from: e.fromShareButton ? \"button\" : \"menu\",\n" +
                "                            target: e.target\n" +
                "                        };\n" +
                "                        e.webViewUrl && (tmp_a.webViewUrl = e.webViewUrl);\n" +
                "                        var tmp_c = l.safeInvoke.call(tmp_o, tmp_i, tmp_a) || {};\n" +
                "                        tmp_n.title = tmp_c.title || e.title, tmp_n.desc = tmp_c.desc || e.desc, tmp_n.path = tmp_c.path ? (0, l.addHtmlSuffixToUrl)(tmp_c.path) : e.path, tmp_c.imageUrl && !/^(http|https|wxfile):\\/\\//.test(tmp_c.imageUrl) ? tmp_n.imageUrl = b(tmp_c.imageUrl, !1) : tmp_n.imageUrl = tmp_c.imageUrl, tmp_c.cacheKey && (tmp_n.cacheKey = tmp_c.cacheKey), tmp_n.path.length > 0 && \"/\" === tmp_n.path[0] && (tmp_n.path = tmp_n.path.substr(1)), tmp_n.success = tmp_c.success, tmp_n.cancel = tmp_c.cancel, tmp_n.fail = tmp_c.fail, tmp_n.complete = tmp_c.complete\n" +
                "                    }\n" +
                "                    WeixinJSBridge.invoke(\"checkAppShareMessageEnable\", tmp_n, function (e) {\n" +
                "                        var t = /^checkAppShareMessageEnable:ok/.test(e.errMsg),\n" +
                "                            o = /^checkAppShareMessageEnable:cancel/.test(e.errMsg),\n" +
                "                            i = /^checkAppShareMessageEnable:fail/.test(e.errMsg);\n" +
                "                        t && \"function\" == typeof tmp_n.success ? tmp_n.success(e) : o && \"function\" == typeof tmp_n.fail ? (e.errMsg = \"checkAppShareMessageEnable:fail cancel\", tmp_n.fail(e)) : i && \"function\" == typeof tmp_n.fail && tmp_n.fail(e), \"function\" == typeof tmp_n.complete && tmp_n.complete(e)\n" +
                "                    })\n" +
                "                }\n" +
                "            }));";
        return template;
    }
}
