package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Variant for a script where events are registered with `s.d(or,...)`. The API-name map is
 * ignored. Colours are replaced before the anchors are searched, so the anchors must match the
 * recoloured text.
 */
public class EventHookPatcher extends WxaCanIUseInjector {

    /**
     * A single shared map. buildEventHook overwrites its one "event" key on every call.
     */
    private static final LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();

    @Override
    public String injectScript(String script, LinkedHashMap<String, String> stringStringLinkedHashMap) {
        StringBuilder sb = new StringBuilder(replaceColors(script));

        // register the event hooks next to onShareAppMessage
        int pos = sb.indexOf("s.d(or,\"onShareAppMessage\"");
        // All three inserts share one offset, so they end up in reverse order ahead of
        // `s.d(or,"onShareAppMessage"`.
        sb.insert(pos, buildEventHook("onCheckAppShareMessageEnable"));
        sb.insert(pos, buildEventHook("onForwardAppMessage"));
        sb.insert(pos, buildEventHook("onNFCReadMessage"));


        // inject real implementation
        int anchorPos = sb.indexOf("e.onShareAppMessage(P(");
        sb.insert(anchorPos, buildCheckShareHook());
        sb.insert(anchorPos, buildForwardHook());
        sb.insert(anchorPos, buildNfcHook());

        return sb.toString();
    }

    private static final String buildEventHook(String event) {
        eventParams.put("event", event);
        return replaceTemplate("s.d(or, \"$event\", function() {\n" +
                "    return function(e) {\n" +
                "        z(\"$event\", e)\n" +
                "    }\n" +
                "}),", eventParams);
    }

    private static String replaceTemplate(String template, LinkedHashMap<String, String> names) {
        for (Map.Entry<String, String> pair : names.entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            // Matches a literal `$key`. Keys must not be prefixes of one another, or a shorter key
            // would eat part of a longer placeholder. Here the keys are event, cb and api.
            template = template.replaceAll(String.format("(\\$%s)", key), value);
        }
        return template;
    }

    /**
     * `$event` names the registration method and the event. `$cb` is the page handler that is
     * called. `$api` is the bridge call, prefixed with "qy__".
     */
    private static String buildApiHook(LinkedHashMap<String, String> names) {
        String template = "" +
                "e.$event(P(function(e, t) {\n" +
                "    if (null != Tt[t]) {\n" +
                "        var n = (0, function(e, t) {\n" +
                "            var n = e,\n" +
                "                r = Tt[t],\n" +
                "                o = r.page,\n" +
                "                i = void 0;\n" +
                "            if (Vt(o, \"$cb\") && (i = \"$cb\"), i) {\n" +
                "                O(\"Invoke event \" + i + \" in page: \" + r.route);\n" +
                "                var a = {\n" +
                "                    from: e.fromShareButton ? \"button\" : \"menu\",\n" +
                "                    target: e.target\n" +
                "                };\n" +
                "                e.webViewUrl && (a.webViewUrl = e.webViewUrl);\n" +
                "                var s = l.call(o, i, a) || {};\n" +
                "                n.title = s.title || e.title, n.desc = s.desc || e.desc, n.path = s.path ? L(St(s.path)) : e.path, \"string\" == typeof s.imageUrl && (s.imageUrl && !/^(http|https|wxfile):\\/\\//.test(s.imageUrl) ? n.imageUrl = mt(s.imageUrl, !1) : n.imageUrl = s.imageUrl), s.cacheKey && (n.cacheKey = s.cacheKey), n.path.length > 0 && \"/\" === n.path[0] && (n.path = n.path.substr(1)), n.success = s.success, n.cancel = s.cancel, n.fail = s.fail, n.complete = s.complete, ft(\"share\", o)\n" +
                "            }\n" +
                "            return n\n" +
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
        // Forwarding calls the page's own onForwardAppMessage. In ShareHookPatcher it calls
        // onShareAppMessage instead.
        names.put("cb", "onForwardAppMessage");
        names.put("api", "sendMessageToConv");
        return buildApiHook(names);
    }

    private String buildNfcHook() {
        String template = "" +
                "e.onNFCReadMessage(P(function(e, t) {\n" +
                "    if (!Tt.hasOwnProperty(t)) return void A(\"事件警告\", \"onNFCReadMessage WebviewId: \" + t + \" not found\");\n" +
                "    if (null != Tt[t]) {\n" +
                "        var args = e,\n" +
                "        r = Tt[t],\n" +
                "        o = r.page,\n" +
                "        i = void 0;\n" +
                "        if (Vt(o, \"onNFCReadMessage\") && (i = \"onNFCReadMessage\"), i) {\n" +
                "            O(\"Invoke event \" + i + \" in page: \" + r.route);\n" +
                "            l.call(o, i, args)\n" +
                "        }\n" +
                "    }\n" +
                "}, \"onNFCReadMessage\")),";
        return template;
    }
}
