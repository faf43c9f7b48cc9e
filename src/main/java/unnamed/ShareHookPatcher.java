package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Variant for a script whose API object is `Xe`. Unlike ShareMenuPatcher, the route hooks are
 * injected even when no API names are given.
 */
public class ShareHookPatcher extends WxaCanIUseInjector {
    @Override
    public String injectScript(String script, LinkedHashMap<String, String> apiNames) {
        if(apiNames != null && !apiNames.isEmpty()) {
            StringBuilder whiteBuffer = new StringBuilder();
            StringBuilder canIUseBuffer = new StringBuilder();
            for (Map.Entry<String, String> pair : apiNames.entrySet()) {
                String name = pair.getKey();
                String path = pair.getValue();

                whiteBuffer.append(String.format("%1$s:function(e){(0,_r.invokeMethod)(\"%2$s\",e)},",
                        name, name));

                canIUseBuffer.append(String.format(",%1$s:%2$s", name, path));
            }
            // Prepends `_r=n(1),` so the forwarders have a module to call invokeMethod on. Any
            // other `Xe={` occurrence is rewritten as well.
            script = script.replace("Xe={", "_r=n(1),Xe={" + whiteBuffer.toString());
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
                    buffer.deleteCharAt(buffer.length() - 1);
                    buffer.append("],");
                    return buffer.toString();
                }

                @Override
                public String getBeforeReturnCode() {
                    // Uses `r(...)` where the menu variant uses `o(...)`. The local helper name
                    // differs between the two target scripts.
                    return "n=e.replace(\"qy.\",\"\").split(\".\");" +
                            "if(__blacklist.indexOf(r(n)[0])>=0)return false;";
                }

                @Override
                public String getFallbackCode() {
                    return null;
                }
            });
        }
        return replaceColors(injectRouteHooks(script));
    }
    private String injectRouteHooks(String script) {
        // define the hook helper in front of onShareAppMessage
        StringBuilder sb = new StringBuilder(script);
        // A missing anchor gives -1, and insert then throws.
        int pos = script.indexOf("t.onShareAppMessage=function(e)");
        // Defines the helper that the generated hooks call as
        // `__appServiceSDK__.onShareAppMessage_hook`. It forwards the event name and handler to
        // `a.onMethod`.
        sb.insert(pos, "t.onShareAppMessage_hook = function(m, e) {\n" +
                "    (0, a.onMethod)(m, e)\n" +
                "},");

        // inject real implementation
        int anchorPos = sb.indexOf("t.getRouteToPage=function()");
        sb.insert(anchorPos, buildCheckShareHook());
        sb.insert(anchorPos, buildForwardHook());
        // Inserted last, so it comes first. The final order is NFC, forward, check-share, then the
        // anchor.
        sb.insert(anchorPos, buildNfcHook());

        return sb.toString();
    }

    private String buildCheckShareHook() {
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        names.put("event", "onCheckAppShareMessageEnable");
        names.put("onShareAppMessage", "onShareAppMessage");
        names.put("shareAppMessage", "checkAppShareMessageEnable");
        return buildShareHook(names);
    }

    /**
     * Placeholders look like `{$key}`. Each value is a regex replacement string, so a `$` or `\`
     * inside a value would be interpreted rather than copied.
     */
    private static String buildShareHook(LinkedHashMap<String, String> names) {
        String template = "" +
                "__appServiceSDK__.onShareAppMessage_hook(\"{$event}\", ((0, d.surroundByTryCatch)(function(e, t) {\n" +
                "    if (!x.hasOwnProperty(t)) return void(0, d.warn)(\"Warn\", \"{$event} WebviewId: \" + t + \" not found\");" +
                "    if (null != x[t]) {\n" +
                "        var n = (0, function(e, t) {\n" +
                "            var n = e,\n" +
                "                o = x[t],\n" +
                "                r = o.page,\n" +
                "                a = void 0;\n" +
                "            if (W(r, \"{$onShareAppMessage}\") && (a = \"{$onShareAppMessage}\"), a) {\n" +
                "                (0, d.info)(\"Invoke event \" + a + \" in page: \" + o.route);\n" +
                "                var i = {\n" +
                "                    from: e.fromShareButton ? \"button\" : \"menu\",\n" +
                "                    target: e.target\n" +
                "                };\n" +
                "                e.webViewUrl && (i.webViewUrl = e.webViewUrl);\n" +
                "                var u = d.safeInvoke.call(r, a, i) || {};\n" +
                "                n.title = u.title || e.title, n.desc = u.desc || e.desc, n.path = u.path ? (0, d.addHtmlSuffixToUrl)(P(u.path)) : e.path, \"string\" == typeof u.imageUrl && (u.imageUrl && !/^(http|https|wxfile):\\/\\//.test(u.imageUrl) ? n.imageUrl = S(u.imageUrl, !1) : n.imageUrl = u.imageUrl), u.cacheKey && (n.cacheKey = u.cacheKey), n.path.length > 0 && \"/\" === n.path[0] && (n.path = n.path.substr(1)), n.success = u.success, n.cancel = u.cancel, n.fail = u.fail, n.complete = u.complete, (0, p.triggerAnalytics)(\"share\", r)\n" +
                "            }\n" +
                "            return n\n" +
                "        })(e, t);\n" +
                "        n.useDefaultSnapshot = !0, \n" +
                "        WeixinJSBridge.invoke(\"qy__{$shareAppMessage}\", n, function (e) {\n" +
                "            var t = /^{$shareAppMessage}:ok/.test(e.errMsg),\n" +
                "            o = /^{$shareAppMessage}:cancel/.test(e.errMsg),\n" +
                "            i = /^{$shareAppMessage}:fail/.test(e.errMsg);\n" +
                "            t && \"function\" == typeof n.success ? n.success(e) : o && \"function\" == typeof n.fail ? (e.errMsg = \"{$shareAppMessage}:fail cancel\", n.fail(e)) : i && \"function\" == typeof n.fail && n.fail(e), \"function\" == typeof n.complete && n.complete(e)\n" +
                "        })\n" +
                "    }\n" +
                "}, \"{$onShareAppMessage}\"))),";

        for (Map.Entry<String, String> pair : names.entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            // The pattern escapes `{`, `$` and `}`, so only the literal placeholder matches, for
            // example `{$event}`.
            template = template.replaceAll(String.format("(\\{\\$%s\\})", key), value);
        }

        return template;
    }

    /**
     * Only `{$event}` is filled. The page's onNFCReadMessage receives the raw event object.
     */
    private String buildNfcHook() {
        LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();
        names.put("event", "onNFCReadMessage");
        return buildPageEventHook(names);
    }

    /**
     * Unlike the share hook, this calls only the page handler and invokes nothing on the bridge.
     */
    private static String buildPageEventHook(LinkedHashMap<String, String> names) {
        String template = "" +
                "__appServiceSDK__.onShareAppMessage_hook(\"{$event}\", ((0, d.surroundByTryCatch)(function(e, t) {\n" +
                "    if (!x.hasOwnProperty(t)) return void(0, d.warn)(\"Warn\", \"{$event} WebviewId: \" + t + \" not found\");" +
                "    if (null != x[t]) {\n" +
                "        var n = (0, function(e, t) {\n" +
                "            var n = e,\n" +
                "                o = x[t],\n" +
                "                r = o.page,\n" +
                "                a = void 0;\n" +
                "            if (W(r, \"{$event}\") && (a = \"{$event}\"), a) {\n" +
                "                (0, d.info)(\"Invoke event \" + a + \" in page: \" + o.route);\n" +
                "                var u = d.safeInvoke.call(r, a, n) || {};\n" +
                "            }\n" +
                "            return n\n" +
                "        })(e, t);\n" +
                "    }\n" +
                "}, \"{$event}\"))),";

        for (Map.Entry<String, String> pair : names.entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            template = template.replaceAll(String.format("(\\{\\$%s\\})", key), value);
        }

        return template;
    }

    private String buildForwardHook() {
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        names.put("event", "onForwardAppMessage");
        names.put("onShareAppMessage", "onShareAppMessage");
        // The forward hook still asks the page's onShareAppMessage for content, but sends through
        // sendMessageToConv.
        names.put("shareAppMessage", "sendMessageToConv");
        return buildShareHook(names);
    }
}
