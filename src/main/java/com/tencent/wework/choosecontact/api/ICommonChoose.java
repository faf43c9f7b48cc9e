package com.tencent.wework.choosecontact.api;

import android.app.Activity;
import android.content.Intent;

/** The common chooser: a screen that picks items (contacts) from what a data provider lists. */
public interface ICommonChoose {

    /** The chooser's screen, looking as params say, listing the provider's items. */
    Intent obtainIntent(Activity activity, CommonChooseParams params, ContactItemChooseDataProvider provider);
}
