package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Variant for a script registering with `n.d(K,...)`. It adds a fourth event, onUserOpStatistic,
 * with the same reverse-order insertion.
 */
public class EventHookPatcherExt extends WxaCanIUseInjector {

    private static final LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();

    @Override
    public String injectScript(String script, LinkedHashMap<String, String> stringStringLinkedHashMap) {
        StringBuilder sb = new StringBuilder(replaceColors(script));

        // register the event hooks next to onShareAppMessage
        int pos = sb.indexOf("n.d(K,\"onShareAppMessage\"");
        sb.insert(pos, buildEventHook("onCheckAppShareMessageEnable"));
        sb.insert(pos, buildEventHook("onForwardAppMessage"));
        sb.insert(pos, buildEventHook("onNFCReadMessage"));
        sb.insert(pos, buildEventHook("onUserOpStatistic"));


        // inject real implementation
        int anchorPos = sb.indexOf("osa.onShareAppMessage(M(");
        sb.insert(anchorPos, buildCheckShareHook());
        sb.insert(anchorPos, buildForwardHook());
        sb.insert(anchorPos, buildNfcHook());
        sb.insert(anchorPos, buildUserOpHook());

        return sb.toString();
    }

    private static final String buildEventHook(String event) {
        eventParams.put("event", event);
        return replaceTemplate("n.d(K, \"$event\", function() {\n" +
                "    return function(e) {\n" +
                "        le(\"$event\", e)\n" +
                "    }\n" +
                "}),", eventParams);
    }

    private static String replaceTemplate(String template, LinkedHashMap<String, String> names) {
        for (Map.Entry<String, String> pair : names.entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            template = template.replaceAll(String.format("(\\$%s)", key), value);
        }
        return template;
    }

    private static String buildApiHook(LinkedHashMap<String, String> names) {
        String template = "" +
                "osa.$event(M(function(e, t) {\n" +
                "    osa._triggerBeforeShareAppMessage(t);\n" +
                "    if (null != et[t]) {\n" +
                "        var n = (0, function(e, t) {\n" +
                "            var n, r = e,\n" +
                "                o = et[t],\n" +
                "                a = o.page;\n" +
                "            if (gt(a, \"onShareAppMessage\") && (n = \"onShareAppMessage\"), n) {\n" +
                "                P(\"Invoke event \" + n + \" in page: \" + o.route);\n" +
                "                var i = {\n" +
                "                    from: e.fromShareButton ? \"button\" : \"menu\",\n" +
                "                    target: e.target\n" +
                "                };\n" +
                "                e.webViewUrl && (i.webViewUrl = e.webViewUrl);\n" +
                "                var s = R.call(a, n, i) || {};\n" +
                "                r.title = s.title && \"string\" == typeof s.title ? s.title : e.title, r.desc = s.desc && \"string\" == typeof s.desc ? s.desc : e.desc, r.path = s.path && \"string\" == typeof s.path ? j(Xe(s.path)) : e.path, \"string\" == typeof s.imageUrl && (s.imageUrl && !/^(http|https|wxfile):\\/\\//.test(s.imageUrl) ? r.imageUrl = ze(s.imageUrl, !1) : r.imageUrl = s.imageUrl), s.cacheKey && (r.cacheKey = s.cacheKey), 0 < r.path.length && \"/\" === r.path[0] && (r.path = r.path.substr(1)), r.success = s.success, r.cancel = s.cancel, r.fail = s.fail, r.complete = s.complete, Ve(\"share\", a)\n" +
                "            }\n" +
                "            return r" +
                "        })(e, t);\n" +
                "        n.useDefaultSnapshot = !0,\n" +
                "        WeixinJSBridge.invoke(\"qy__$api\", n, function(e) {\n" +
                "            var t = /^$api:ok/.test(e.errMsg),\n" +
                "                o = /^$api:cancel/.test(e.errMsg),\n" +
                "                i = /^$api:fail/.test(e.errMsg);\n" +
                "            t && \"function\" == typeof n.success ? n.success(e) : o && \"function\" == typeof n.fail ? (e.errMsg = \"$api:fail cancel\", n.fail(e)) : i && \"function\" == typeof n.fail && n.fail(e), \"function\" == typeof n.complete && n.complete(e)\n" +
                "        })\n" +
                "    }\n" +
                "}, \"$event\")),";
        return replaceTemplate(template, names);
    }

    private String buildCheckShareHook() {
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        names.put("event", "onCheckAppShareMessageEnable");
        names.put("cb", "onShareAppMessage");
        names.put("api", "checkAppShareMessageEnable");
        return buildApiHook(names);
    }

    private String buildForwardHook() {
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        names.put("event", "onForwardAppMessage");
        names.put("cb", "onForwardAppMessage");
        names.put("api", "sendMessageToConv");
        return buildApiHook(names);
    }

    /**
     * The handler's first parameter is named `args` so the inner function's `t` can shadow the
     * webview id without losing the event.
     */
    private String buildNfcHook() {
        String template = "" +
                "osa.onNFCReadMessage(M(function(args, t) {\n" +
                "    ! function(e) {\n" +
                "        if (Ge.call(et, e)) {\n" +
                "            var t = et[e],\n" +
                "                n = t.page;\n" +
                "            gt(n, \"onNFCReadMessage\") && (P(\"Invoke event onNFCReadMessage in page: \" + t.route), R.call(n, \"onNFCReadMessage\", args))\n" +
                "        } else A(\"事件警告\", \"onNFCReadMessage WebviewId: \" + e + \" not found\")\n" +
                "    }(t)\n" +
                "}, \"onNFCReadMessage\")),";
        return template;
    }

    private String buildUserOpHook() {
        String template = "" +
                "osa.onUserOpStatistic(M(function(args, t) {\n" +
                "    ! function(e) {\n" +
                "        if (Ge.call(et, e)) {\n" +
                "            var t = et[e],\n" +
                "                n = t.page;\n" +
                "            gt(n, \"onUserOpStatistic\") && (P(\"Invoke event onUserOpStatistic in page: \" + t.route), R.call(n, \"onUserOpStatistic\", args))\n" +
                "        } else A(\"事件警告\", \"onUserOpStatistic WebviewId: \" + e + \" not found\")\n" +
                "    }(t)\n" +
                "}, \"onUserOpStatistic\")),";
        return template;
    }
}
