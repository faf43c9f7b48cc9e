package com.tencent.wework.multitalk.controller.meeting;

public class MeetingChooseHostmanScene {
}
