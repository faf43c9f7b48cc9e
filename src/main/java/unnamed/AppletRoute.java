/*
 * Maps URIs to applet actions through an ordered table of rules that is filled once, when the
 * class loads. Two setup classes fill the shared map in turn: first a stub loaded by name, then a
 * hard-coded config, and a failure in one does not block the other. navigateTo walks the rules in
 * insertion order, hands the first matching rule's action the raw URI and runs it, and returns
 * false when no rule matches.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.api.AppletAction;
import com.tencent.wework.launch.AppletActionInitConfigHardCode;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppletRoute {

    /**
     * LinkedHashMap keeps insertion order, which decides which action wins when several rules
     * match the same URI.
     */
    private static LinkedHashMap<AppletRouteRule, AppletAction> appletActions = new LinkedHashMap<>();

    public interface AppletActionSetup {
        void setup(Map<AppletRouteRule, AppletAction> actions);
    }

    public static final class AppletRouteRule {
        public String scheme = null;
        public String name = null;
        public String path = "";
        public String pathRegex = "";
        public String pathPrefix = "";
        public int scene = 0;
    }

    static {
        try {
            ((AppletActionSetup) Class.forName("com.tencent.wework.launch.AppletActionInitConfigStub").newInstance()).setup(appletActions);
        } catch (Exception e) {
            Logger2.error("AppletRoute", "AppletActionInitConfig setup error:", e);
        }
        try {
            ((AppletActionSetup) new AppletActionInitConfigHardCode()).setup(appletActions);
            Logger2.warn("AppletRoute", "AppletActionInitConfigHardCode setup ", appletActions.keySet().size());
        } catch (Exception e) {
            Logger2.error("AppletRoute", "AppletActionInitConfigHardCode setup error:", e);
        }
    }

    private static boolean matchesRule(AppletRouteRule rule, Uri uri, int scene) {
        if (rule == null || uri == null) {
            return false;
        }
        // scene is a bit mask: a rule whose scene is 0 matches any scene, otherwise at least one
        // bit must be shared, e.g. rule.scene 6 matches scene 2 but not scene 1.
        if (rule.scene != 0 && (scene & rule.scene) == 0) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a rule left with a null scheme or name
        // matches only URIs that also lack one.
        if (!TextUtils.equals(rule.scheme, uri.getScheme())) {
            return false;
        }
        if (!TextUtils.equals(rule.name, uri.getHost())) {
            return false;
        }
        String path = uri.getPath();
        // Only one path test applies, checked in the order exact path, then prefix, then regex; a
        // rule with none of them set matches only URIs whose path is empty or missing.
        if (!TextUtils.isEmpty(rule.path)) {
            return path != null && path.equals(rule.path);
        }
        if (!TextUtils.isEmpty(rule.pathPrefix)) {
            return path != null && path.startsWith(rule.pathPrefix);
        } else if (!TextUtils.isEmpty(rule.pathRegex)) {
            return path != null && path.matches(rule.pathRegex);
        } else {
            return TextUtils.isEmpty(path);
        }
    }

    public static boolean navigateTo(Activity activity, Uri uri, int scene) {
        for (Map.Entry<AppletRouteRule, AppletAction> entry : appletActions.entrySet()) {
            if (matchesRule(entry.getKey(), uri, scene)) {
                AppletAction action = entry.getValue();
                action.setRawURI(uri);
                action.run(activity);
                return true;
            }
        }
        return false;
    }

    public static boolean navigateTo(Activity activity, String uri, int scene) {
        return navigateTo(activity, Uri.parse(uri), scene);
    }

}
