package com.tencent.wework.setting.views;

import android.content.Context;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import unnamed.StringUtil;

/** The app's content as key-value figures, a line each; a tap on one names its key and value. */
public abstract class EnterpriseAppFeatureKeyValueBaseItemView extends EnterpriseAppFeatureItemView {

    public interface ButtonClickListener {
        void onKeyValueClick(String key, String value);

        void onContentClick();
    }

    private ButtonClickListener listener;

    protected EnterpriseAppFeatureKeyValueBaseItemView(Context context) {
        super(context);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fillContent(WwOpenapi.UserCorpAppCustomInfo info) {
        if (info.userKeyWord == null) {
            return;
        }
        for (WwOpenapi.UserCorpAppCustomKeyWordStyleItem item : info.userKeyWord.items) {
            final String key = StringUtil.utf8String(item.key);
            final String value = StringUtil.utf8String(item.value);
            addLine(key + "  " + value, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onKeyValueClick(key, value);
                    }
                }
            });
        }
    }

    @Override
    protected void onContentClick() {
        if (listener != null) {
            listener.onContentClick();
        }
    }
}
