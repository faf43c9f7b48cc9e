package com.tencent.wework.multitalk.controller.meeting;

/** What the choose-new-host screen is opened for, and the task it runs once the host is handed over. */
public class MeetingChooseHostmanParams {
    public final MeetingChooseHostmanScene scene;
    public final BinderLocalInvoker onChosen;

    public MeetingChooseHostmanParams(MeetingChooseHostmanScene scene, BinderLocalInvoker onChosen) {
        this.scene = scene;
        this.onChosen = onChosen;
    }
}
