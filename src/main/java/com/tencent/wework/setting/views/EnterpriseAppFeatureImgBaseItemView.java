package com.tencent.wework.setting.views;

import android.content.Context;
import android.view.View;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.StringUtil;

/** The app's content as pictures; a tap on one names its address. */
public abstract class EnterpriseAppFeatureImgBaseItemView extends EnterpriseAppFeatureItemView {

    public interface ButtonClickListener {
        void onContentClick();

        void onImgClick(String imageUrl);
    }

    private ButtonClickListener listener;

    protected EnterpriseAppFeatureImgBaseItemView(Context context) {
        super(context);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fillContent(WwOpenapi.UserCorpAppCustomInfo info) {
        if (info.userImage == null) {
            return;
        }
        for (WwOpenapi.UserCorpAppCustomImageItem item : info.userImage.items) {
            final String url = StringUtil.utf8String(item.imageUrl);
            PhotoImageView image = new PhotoImageView(getContext());
            image.setImage(url, R.drawable.enterprise_app_grid_image_resized, null);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImgClick(url);
                    }
                }
            });
            content.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(120.0F)));
        }
    }

    @Override
    protected void onContentClick() {
        if (listener != null) {
            listener.onContentClick();
        }
    }
}
