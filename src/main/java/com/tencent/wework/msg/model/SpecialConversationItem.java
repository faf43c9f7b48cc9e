package com.tencent.wework.msg.model;

public abstract class SpecialConversationItem {
}
