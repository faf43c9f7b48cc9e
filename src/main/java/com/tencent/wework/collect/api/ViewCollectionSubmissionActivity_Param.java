package com.tencent.wework.collect.api;

import java.io.Serializable;

/** The collection a member sees their submission to, and the conversation it was sent in. */
public class ViewCollectionSubmissionActivity_Param implements Serializable {
    public Collection collection;
    public long conversationId;
}
