package com.tencent.wework.contact.api;

import com.tencent.wecomponent.MK;

public interface ISelectFactory {

    static ISelectFactory get() {
        return MK.service(ISelectFactory.class);
    }
}
