package com.tencent.wework.setting.api;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** The user's rest mode: whether the user rests now and what it says. */
public interface IRelaxMode extends IApi {

    static IRelaxMode get() {
        return MK.service(IRelaxMode.class);
    }

    /** What the rest mode says, with or without the next-day prefix. */
    String getRelaxModeSummary(boolean isHideNextDayPrefix);

    /** The kind of rest the user is in. */
    int getRelaxModeType();

    /** The url of the user's own avatar. */
    String getSelfHeadUrl();

    boolean isInRest();

    boolean isRelaxModeEnabled();
}
