package com.tencent.wework.multitalk.view.floating;

/**
 * The icon a floating window shows: which call or session it stands for.
 */
public enum FloatingStatedIcon {
    VoipAudio,
    VoipVideo,
    RemoteCtrl,
    CustomerService
}
