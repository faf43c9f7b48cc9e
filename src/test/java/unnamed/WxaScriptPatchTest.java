package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.tencent.wework.wxsdk.hook.WxaCommLibInjector;

import java.util.LinkedHashMap;

import org.junit.Test;

public class WxaScriptPatchTest {
    private static final String ANCHORS = "t.onShareAppMessage=function(e){};t.getRouteToPage=function(){};";
    private static final String SCRIPT =
            ANCHORS + "Xe={};canIUse:{\"1.0.0\":[]};f=function(e){return e};o.canIUse=f}";

    @Test
    public void shareHookAddsApisAndGuardsCanIUse() {
        LinkedHashMap<String, String> apis = new LinkedHashMap<>();
        apis.put("qyFoo", "\"1.0.0\"");
        WxaCommLibInjector injector = new ShareHookPatcher();

        String out = injector.injectScript(SCRIPT, apis);

        assertTrue(out.contains("_r=n(1),Xe={qyFoo:function(e){(0,_r.invokeMethod)(\"qyFoo\",e)},}"));
        assertTrue(out.startsWith("t.onShareAppMessage_hook = function(m, e) {"));
        assertTrue(out.contains("}, \"onShareAppMessage\"))),t.getRouteToPage=function()"));
        assertTrue(out.contains("canIUse:{\"1.0.0\":[]},qyFoo:\"1.0.0\""));
        assertTrue(out.contains("__blacklist=['chooseAddress','addCard','openCard'],f=function(e){n=e.replace"));
        assertTrue(out.contains("if(__blacklist.indexOf(r(n)[0])>=0)return false;return e}"));
    }

    @Test
    public void canIUseGuardLeavesScriptWithoutMarkerAlone() {
        String script = ANCHORS + "Xe={};function g(){return 1}";
        LinkedHashMap<String, String> apis = new LinkedHashMap<>();
        apis.put("qyFoo", "1");

        String out = new ShareHookPatcher().injectScript(script, apis);

        assertTrue(out.endsWith("_r=n(1),Xe={qyFoo:function(e){(0,_r.invokeMethod)(\"qyFoo\",e)},};function g(){return 1}"));
        assertEquals(-1, out.indexOf("__blacklist"));
    }

    @Test
    public void eventHooksGoBeforeShareRegistrationInReverseOrderAfterRecolouring() {
        String script = "c=\"#3CC51F\";n.d(K,\"onShareAppMessage\",x);osa.onShareAppMessage(M(f));";

        String out = new EventHookPatcherExt().injectScript(script, new LinkedHashMap<String, String>());

        assertTrue(out.startsWith("c=\"#2F7DCD\";n.d(K, \"onUserOpStatistic\", function"));
        int userOp = out.indexOf("n.d(K, \"onUserOpStatistic\"");
        int nfc = out.indexOf("n.d(K, \"onNFCReadMessage\"");
        int forward = out.indexOf("n.d(K, \"onForwardAppMessage\"");
        int check = out.indexOf("n.d(K, \"onCheckAppShareMessageEnable\"");
        int share = out.indexOf("n.d(K,\"onShareAppMessage\"");
        assertTrue(userOp < nfc && nfc < forward && forward < check && check < share);
        assertTrue(out.endsWith("osa.onShareAppMessage(M(f));"));
    }
}
