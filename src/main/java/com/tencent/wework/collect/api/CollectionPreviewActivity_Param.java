package com.tencent.wework.collect.api;

import java.io.Serializable;

/** The collection its owner looks over, and the conversation it was sent in. */
public class CollectionPreviewActivity_Param implements Serializable {
    public Collection collection;
    public long conversationId;
}
