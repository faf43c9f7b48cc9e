package com.tencent.wework.msg.controller;

/** The preview page of a file opened from a message list where several messages are picked. */
public class MultipleMessageFileDownloadPreviewActivity extends MessageListFileDownloadPreviewActivity {
}
