package com.tencent.wework.msg.controller;

public class MessageListActivity {
}
