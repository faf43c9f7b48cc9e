/*
 * Shows one debug launcher entry with its name, app id and icon, and launches that entry's app
 * when the row is clicked. bindItem stores the entry and fills in the nickname and icon from
 * contact storage. launchApp registers a lifecycle callback on the hosting SuperActivity and then
 * starts the launch. Both the launch's completion callback and that lifecycle callback, on the
 * next resume, call bindItem again, so the row picks up data fetched while the app ran.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.api.FutureCallback;
import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.mm.plugin.appbrand.app.SubCoreAppBrand;
import com.tencent.mm.plugin.appbrand.config.WxaAttributes;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.setting.controller.debug.AppBrandLauncherDebugListManifestJson;

class AppBrandDebugViewHolder extends RecyclerView.ViewHolder {
    TextView appIdView;
    PhotoImageView iconView;
    TextView nameView;
    /**
     * The last bound entry; launchApp and the lifecycle callback both read it, and launchApp does
     * nothing while it is null.
     */
    AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem item;
    /**
     * On the first resume after launchApp registers it, the callback removes itself and rebinds
     * the row, so it acts once per launch.
     */
    private final ActivityLifecycleCallback lifecycleListener
            = new ActivityLifecycleCallback() {
        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityPaused(activity);
            ((SuperActivity) activity).removeLifecycleComponent(this);
            bindItem(item);
        }
    };

    /**
     * The click listener is attached once, when the holder is created, and reads whatever entry is
     * bound at click time.
     */
    public AppBrandDebugViewHolder(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchApp();
            }
        });
        this.iconView = (PhotoImageView) view.findViewById(2131300386);
        this.iconView.setMaskType(3);
        this.nameView = (TextView) view.findViewById(2131296869);
        this.appIdView = (TextView) view.findViewById(2131296839);
    }

    private void launchApp() {
        if (item != null) {
            // The view's context must be a SuperActivity, or this cast fails.
            SuperActivity context = (SuperActivity) itemView.getContext();
            // Registered before the launch starts so that the resume after returning from the
            // launched app is caught.
            context.addLifecycleComponent(this.lifecycleListener);
            IWxAppApi.get().AppBrandLauncher_launch(context, "",
                    this.item.appid, null, 0, 0, 1047, IdKey_78503230.FromScene.DEBUG, new FutureCallback() {
                        @Override
                        public void onComplete() {
                            bindItem(item);
                        }

                        // Launch errors leave the row unchanged.
                        @Override
                        public void onError(int errCode, String errMsg) {
                        }
                    });
        }
    }

    /**
     * Mutates the entry itself: nickName and iconUrl are overwritten whenever the lookup returns
     * non-empty values.
     */
    public void bindItem(AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem appBrandLauncherDebugListItem) {
        this.item = appBrandLauncherDebugListItem;
        // Any exception from the support check or the storage lookup is swallowed, so the row
        // still binds with the entry's existing values.
        try {
            if (ILaunch.get().isAppbrandSupport()) {
                WxaAttributes queryWithAppId = SubCoreAppBrand.getWxaContactStorage().queryWithAppId(appBrandLauncherDebugListItem.appid, new String[]{"nickname", "brandIconURL"});
                if (!StringUtil2.isEmpty(queryWithAppId.field_nickname)) {
                    appBrandLauncherDebugListItem.nickName = queryWithAppId.field_nickname;
                }
                if (!StringUtil2.isEmpty(queryWithAppId.field_brandIconURL)) {
                    appBrandLauncherDebugListItem.iconUrl = queryWithAppId.field_brandIconURL;
                }
            }
        } catch (Throwable th) {
        }
        // The name text set by the adapter is replaced with the nickname only when name is empty
        // or equals the placeholder "#N/A".
        if (StringUtil2.isEmpty(appBrandLauncherDebugListItem.name) || "#N/A".equals(appBrandLauncherDebugListItem.name)) {
            this.nameView.setText(appBrandLauncherDebugListItem.nickName);
        }
        this.iconView.setImage(appBrandLauncherDebugListItem.iconUrl, 2131231032, true, true, null);
    }
}
