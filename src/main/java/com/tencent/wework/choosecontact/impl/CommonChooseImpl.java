package com.tencent.wework.choosecontact.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider;
import com.tencent.wework.choosecontact.api.ICommonChoose;
import com.tencent.wework.choosecontact.controller.CommonChooseActivity;

/** The common chooser over its screen. */
public class CommonChooseImpl implements ICommonChoose {

    @Override
    public Intent obtainIntent(Activity activity, CommonChooseParams params, ContactItemChooseDataProvider provider) {
        return CommonChooseActivity.createIntent(activity, params, provider);
    }
}
