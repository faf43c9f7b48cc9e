package com.tencent.wework.msg.controller;

/** The image viewer opened from a message list where several messages are picked. */
public class MultipleMessageShowImageController extends ShowImageController {
}
