/*
 * Implements TextSizeProvider by forwarding to the setting and enterprise-manager modules; it
 * keeps no state of its own.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.setting.api.ISetting;

public final class SettingViewProvider implements TextSizeProvider {
    @Override
    public void initConfigurableView(PhotoImageView photoImageView) {
        ISetting.get().initConfigurableViewHelper((View) photoImageView);
    }

    @Override
    public boolean checkWeixinExpire2(Activity context, String text) {
        // Passes two string resources and a null last argument, and returns whatever
        // checkWeixinExpire decides.
        return IEnterpriseMgr.get().checkWeixinExpire(context, text,
                AppUtils.getString(2131823783),
                AppUtils.getString(R.string.set),
                null);
    }

    @Override
    public float getTextSize() {
        boolean isEngNameMode = ISetting.get().isEngNameMode();
        // English-name mode gets 17 instead of 16; the int is widened to float on return.
        int i = isEngNameMode ? 17 : 16;
        return i;
    }
}
