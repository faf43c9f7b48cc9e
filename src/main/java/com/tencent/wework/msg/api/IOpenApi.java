package com.tencent.wework.msg.api;

import com.tencent.wecomponent.MK;

/** The enterprise apps component: the apps open to the user and their details. */
public interface IOpenApi {

    static IOpenApi get() {
        return MK.service(IOpenApi.class);
    }

    /** Drops the apps kept for the user. */
    void clear();

    /** Forgets when the apps were last fetched in full, so the next fetch is a full one. */
    void clearLastForceSyncTime();

    /** One more conversation list load; answers how many there have been. */
    int increaseConversationHasLoadCount();
}
