package com.tencent.wework.msg.api;

import com.tencent.wecomponent.MK;

/** The enterprise apps component: the apps open to the user and their details. */
public interface IOpenApi {

    static IOpenApi get() {
        return MK.service(IOpenApi.class);
    }
}
