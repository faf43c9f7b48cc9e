package com.tencent.wework.collect.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.MK;

/** The collections of conversations: the owner's preview screen and a member's submission screen. */
public interface ICollect {

    static ICollect get() {
        return MK.service(ICollect.class);
    }

    Intent obtainIntent_CollectionPreviewActivity(Context context, CollectionPreviewActivity_Param param);

    Intent obtainIntent_ViewCollectionSubmissionActivity(Context context, ViewCollectionSubmissionActivity_Param param);
}
