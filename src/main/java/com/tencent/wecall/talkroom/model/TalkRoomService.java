package com.tencent.wecall.talkroom.model;

/** The talk room of a multi-party call. */
public class TalkRoomService {

    /** Hears what happens in the talk room. */
    public interface TalkRoomListener {
    }
}
