package com.tencent.wework.launch.api;

import android.app.Activity;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** Where the app's own links lead (AppInteractHelper carries it out). */
public interface IAppInteract extends IApi {

    static IAppInteract get() {
        return MK.service(IAppInteract.class);
    }

    /** Opens what the link names; false when the app does not handle the link. */
    boolean handleUrlAction(Activity activity, String url);
}
