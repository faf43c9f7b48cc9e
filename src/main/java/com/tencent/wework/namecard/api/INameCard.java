package com.tencent.wework.namecard.api;

import com.tencent.wecomponent.MK;

public interface INameCard {

    static INameCard get() {
        return MK.service(INameCard.class);
    }
}
