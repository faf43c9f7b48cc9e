package com.tencent.wework.msg.api;

import com.tencent.wework.common.model.OpenApiEngineKey;

/** What the visible-range page of an app opens with: the range chosen so far, the app, read-only or not. */
public class EnterpriseAppManagerVisualRangeActivity_Param {
    public OpenApiEngineKey.VisualRange visualRange;
    public boolean readOnly;
    public long appId;
}
