package com.tencent.wework.setting.views;

import android.content.Context;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import unnamed.StringUtil;

/** The app's content as a list of items; a tap on one names it and its place in the list. */
public abstract class EnterpriseAppFeatureListBaseItemView extends EnterpriseAppFeatureItemView {

    public interface ButtonClickListener {
        void onListItemClick(String item, int index);

        void onContentClick();
    }

    private ButtonClickListener listener;

    protected EnterpriseAppFeatureListBaseItemView(Context context) {
        super(context);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fillContent(WwOpenapi.UserCorpAppCustomInfo info) {
        if (info.userList == null) {
            return;
        }
        for (int i = 0; i < info.userList.items.length; i++) {
            final String item = StringUtil.utf8String(info.userList.items[i].itemContent);
            final int index = i;
            addLine(item, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onListItemClick(item, index);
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
