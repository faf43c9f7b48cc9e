package com.tencent.wework.multitalk.data;

/** Hears what happens in a call. */
public interface IOnVoipEventLisnter {

    void onVoipEvent(VoipEvent event);
}
