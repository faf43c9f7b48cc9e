package com.tencent.wework.collect.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.collect.api.CollectionPreviewActivity_Param;
import com.tencent.wework.collect.api.ICollect;
import com.tencent.wework.collect.api.ViewCollectionSubmissionActivity_Param;

/** The collections of conversations: the intents of their owner's and member's screens. */
public class CollectImpl implements ICollect {
    private static final String PREVIEW_ACTIVITY = "com.tencent.wework.collect.controller.CollectionPreviewActivity";
    private static final String SUBMISSION_ACTIVITY = "com.tencent.wework.collect.controller.ViewCollectionSubmissionActivity";

    @Override
    public Intent obtainIntent_CollectionPreviewActivity(Context context, CollectionPreviewActivity_Param param) {
        return new Intent().setClassName(context, PREVIEW_ACTIVITY).putExtra("data", param);
    }

    @Override
    public Intent obtainIntent_ViewCollectionSubmissionActivity(Context context, ViewCollectionSubmissionActivity_Param param) {
        return new Intent().setClassName(context, SUBMISSION_ACTIVITY).putExtra("data", param);
    }
}
