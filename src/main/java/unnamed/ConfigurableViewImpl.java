/*
 * Implements the configurable-view contract by delegating view setup to the setting service and
 * the expiry check to the enterprise manager. The text size is 17 when the setting service reports
 * English-name mode, otherwise 16.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.setting.api.ISetting;

import org.jetbrains.annotations.NotNull;

@KeepAnnotation
public final class ConfigurableViewImpl implements ConfigurableView {


    @Override
    public void initConfigurableView(@NotNull PhotoImageView photoImageView) {
        ISetting.get().initConfigurableViewHelper((View) photoImageView);
    }

    @Override
    public boolean checkWeixinExpireWithName(@NotNull Activity context, @NotNull String str) {
        return IEnterpriseMgr.get().checkWeixinExpire(context, str, ResourceUtils.getString(2131823783), ResourceUtils.getString(2131829237), null);
    }

    @Override
    public float getTextSize() {
        return ISetting.get().isEngNameMode() ? 17 : 16;
    }


}
