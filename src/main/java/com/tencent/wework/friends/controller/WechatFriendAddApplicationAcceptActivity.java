package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.JZVideoPlayerStandard2;

import unnamed.WechatFriendApplyHelper;

/** The page that shows how friend applications from WeChat are accepted: its guide video. */
public class WechatFriendAddApplicationAcceptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        View placeholder = new View(this);
        JZVideoPlayerStandard2 player = new JZVideoPlayerStandard2(this);
        page.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(player, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        WechatFriendApplyHelper.processVideoResource(this, placeholder, player, null);
    }
}
