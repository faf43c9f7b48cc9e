/*
 * Decides which library scripts to rewrite and rewrites the service script. accept matches the two
 * file names registered in sHookJs. inject leaves the webview script as is; for the service script
 * it parses the embedded version and picks a WxaCommLibInjector for that version code. That
 * injector patches the text with the collected service configurations, and a bridge script from
 * the assets is inserted before the last "})(".
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.mm.plugin.appbrand.util.AppBrandIOUtil;
import com.tencent.wework.wxsdk.hook.WxaCommLibInjector;
import com.tencent.wework.wxsdk.hook.WxaCommLibInjector.WxaCommLibJS;

import java.util.LinkedHashMap;
import java.util.Map;

public class WxaScriptInjector implements JsInjectionHook {
    private static final Map<String, WxaCommLibJS> sHookJs = new LinkedHashMap();
    private WxaCommLibInjector injectorDefault;
    /**
     * Caches injectors by version code so each recognised version reuses one instance.
     */
    private final SparseArray<WxaCommLibInjector> injectorFactory;
    /**
     * Configurations per instance id, added through addToServicePool; only entries present at
     * injection time are passed to injectScript.
     */
    private final LinkedHashMap<String, String> serviceApi;

    static {
        sHookJs.put(WxaCommLibJS.WAService.file, WxaCommLibJS.WAService);
        sHookJs.put(WxaCommLibJS.WAWebview.file, WxaCommLibJS.WAWebview);
    }

    public WxaScriptInjector() {
        this.injectorFactory = new SparseArray();
        this.injectorDefault = null;
        this.serviceApi = new LinkedHashMap();
    }

    private WxaCommLibInjector chooseWxaCommLibInjector(WxaCommLibVersion version) {
        WxaCommLibInjector injector = this.injectorFactory.get(version.versionCode);
        if (injector != null) {
            return injector;
        }
        // versionCode is the hash of "version/updateTime" of known library builds
        switch (version.versionCode) {
            case -1257282463:
                injector = new EventHookPatcherExt();
                break;
            case -493909450:
                injector = new EventHookPatcher();
                break;
            case 95389777:
                injector = new ShareHookPatcher();
                break;
            case 1882452899:
                injector = new ShareMenuPatcher();
                break;
        }
        // Only recognised codes are cached; unknown codes, including 0 from a failed parse, share
        // one lazily created default.
        if (injector != null) {
            this.injectorFactory.put(version.versionCode, injector);
            return injector;
        }
        if (this.injectorDefault == null) {
            this.injectorDefault = new EventHookPatcherExt();
        }
        return this.injectorDefault;
    }

    private String injectWAServiceJS(String content) {
        try {
            String serviceJs = chooseWxaCommLibInjector(WxaCommLibVersion.parseVersion(content)).injectScript(content, this.serviceApi);
            StringBuilder stringBuilder = new StringBuilder(serviceJs);
            int pos = stringBuilder.lastIndexOf("})(");
            // Without "})(" past the start, the patched text is returned without the bridge; any
            // exception returns the unpatched input.
            if (pos <= 0) {
                return serviceJs;
            }
            stringBuilder.insert(pos, jsbridge());
            return stringBuilder.toString();
        } catch (Exception e) {
            return content;
        }
    }

    private String injectWAWebviewJS(String content) {
        return content;
    }

    private String jsbridge() {
        // Read from the assets on each call; a missing asset yields an empty string, so the
        // insertion adds nothing.
        String jsBridge = AppBrandIOUtil.getAssetAsString("wxa_library/qy-appservice-sdk.js");
        return jsBridge == null ? "" : jsBridge;
    }

    @Override
    public boolean accept(String file) {
        return sHookJs.containsKey(file);
    }

    @Override
    public String inject(String file, String content) {
        // Call accept first: for an unknown file the lookup is null and switching on it throws.
        WxaCommLibJS webviewJS = sHookJs.get(file);
        switch (webviewJS) {
            case WAWebview:
                return injectWAWebviewJS(content);
            case WAService:
                return injectWAServiceJS(content);
            default:
                return content;
        }
    }

    public void addToServicePool(String instanceId, VersionConfigProvider provider) {
        // Adding the same instance id again replaces its earlier configuration.
        this.serviceApi.put(instanceId, provider.getVersionConfiguations());
    }
}
