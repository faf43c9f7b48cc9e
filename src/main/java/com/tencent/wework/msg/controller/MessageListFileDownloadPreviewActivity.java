package com.tencent.wework.msg.controller;

/** The preview page of a file opened from a message list. */
public class MessageListFileDownloadPreviewActivity extends FileDownloadPreviewActivity {
}
