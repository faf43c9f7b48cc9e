package com.tencent.wework.friends.controller;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/** The search among the user's WeChat friends (ContactSearchHelper's contact type 1). */
public class WechatFriendAddSearchActivity extends FriendsAddSearchActivity {

    /** What the page is opened with: nothing yet. */
    public static class Params implements Serializable {
    }

    public static Intent obtainIntent(Context context, Params params) {
        return new Intent(context, WechatFriendAddSearchActivity.class);
    }

    @Override
    protected int defaultSearchType() {
        return 1;
    }
}
