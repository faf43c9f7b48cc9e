package com.tencent.wework.msg.views;

public class MessageItemTextView {
}
