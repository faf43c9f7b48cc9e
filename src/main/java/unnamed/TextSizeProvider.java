package unnamed;

import android.app.Activity;

import com.tencent.wework.common.views.PhotoImageView;

/** ConfigurableView's provider under its other name, with the expiry check as checkWeixinExpire2. */
public interface TextSizeProvider {

    void initConfigurableView(PhotoImageView photoImageView);

    boolean checkWeixinExpire2(Activity context, String text);

    float getTextSize();
}
