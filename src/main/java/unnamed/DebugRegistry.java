/*
 * Singleton that holds an optional DebugFeature delegate in a static field and forwards routePage
 * to that delegate's setPause.
 */
package unnamed;

import android.os.Handler;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.setting.api.DebugItem;

import java.util.HashSet;

@KeepAnnotation
public final class DebugRegistry {
    public static final DebugRegistry INSTANCE = new DebugRegistry();
    private static final HashSet<DebugItem> debugItems = new HashSet();
    private static DebugFeature routerDelegate;

    private DebugRegistry() {
    }

    public final void routePage(SuperActivity activity, Handler handler) {
        NullChecks.checkParameterNotNull(activity, "activity");
        NullChecks.checkParameterNotNull(handler, "handler");
        DebugFeature debugFeature = routerDelegate;
        if (debugFeature != null) {
            debugFeature.setPause(activity, handler);
        }
    }

    /**
     * Replaces any earlier delegate. Passing null makes routePage do nothing beyond its argument
     * checks.
     */
    public final void setRouterDelegate(DebugFeature delegate) {
        routerDelegate = delegate;
    }
}
