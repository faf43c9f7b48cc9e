package com.tencent.wework.enterprisemgr.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.wework.common.views.CommonItemView;

import unnamed.R;

/** The row of the enterprise management list that leads to applying for messages with WeChat: one item view. */
public class EnterpriseWechatMsgPassApplyEntrance extends FrameLayout {

    public EnterpriseWechatMsgPassApplyEntrance(Context context) {
        super(context);
        CommonItemView itemView = new CommonItemView(context);
        itemView.setId(R.id.wechat_message_pass_enterance_item);
        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
