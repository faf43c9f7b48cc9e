package com.tencent.wework.colleague.api;

import com.tencent.wecomponent.MK;

public interface IColleague {

    static IColleague get() {
        return MK.service(IColleague.class);
    }
}
