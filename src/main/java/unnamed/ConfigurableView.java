package unnamed;

import android.app.Activity;

import com.tencent.wework.common.views.PhotoImageView;

/** What a view that follows the settings asks of them: its avatar set-up, the Weixin expiry check, its text size. */
public interface ConfigurableView {

    void initConfigurableView(PhotoImageView photoImageView);

    boolean checkWeixinExpireWithName(Activity context, String str);

    float getTextSize();
}
