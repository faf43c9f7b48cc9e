package com.tencent.wework.multitalk.data;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** What happens in a call: the call's and its room's states, and what the user switches. */
public enum VoipEvent {
    STATE_RING,
    STATE_ANSWER_CALL_CONNECTINT,
    STATE_ENTER_ROOM,
    STATE_TALK_READY,
    STATE_EXIT_ROOM,
    STATE_ON_PRE_ENGINE_CLOSED,
    STATE_DEVICE_ERR,
    STATE_PHONE_CALL_CHANGE,
    STATE_REMOTE_PHONE_CALL_CHANGE,
    STATE_MEMBER_CHANGE,
    STATE_MEMBER_TALK_CHANGE,
    STATE_VIDEO_FRAME_READY,
    STATE_SCENE_CHANGE_SHARE_DOC,
    STATE_SCENE_CHANGE_SHARE_VIDEO,
    STATE_SCENE_CHANGE_SHARE_PAINT_PAD,
    ACTION_MIC_SWITCH,
    ACTION_SPEAKER_SWITCH,
    ACTION_SWITCH_AUDIO,
    ACTION_SWITCH_AUDIO_TIPS,
    ACTION_LOCAL_VIDEO_SWITCH,
    ACTION_LOCAL_CAMERA_CHANGE,
    ACTION_NETWORK_POOR_TIPS;

    /** The changes of the call's own state, after which every control shows the call anew. */
    public static final Set<VoipEvent> STATE_ROOM_SET = Collections.unmodifiableSet(EnumSet.of(
            STATE_RING, STATE_ANSWER_CALL_CONNECTINT, STATE_ENTER_ROOM, STATE_TALK_READY, STATE_EXIT_ROOM,
            STATE_ON_PRE_ENGINE_CLOSED, STATE_DEVICE_ERR, STATE_PHONE_CALL_CHANGE, STATE_REMOTE_PHONE_CALL_CHANGE,
            STATE_SCENE_CHANGE_SHARE_DOC, STATE_SCENE_CHANGE_SHARE_VIDEO, STATE_SCENE_CHANGE_SHARE_PAINT_PAD));

    /** The changes of who is in the room. */
    public static final Set<VoipEvent> STATE_ROOM_MEMBER_SET = Collections.unmodifiableSet(EnumSet.of(
            STATE_ENTER_ROOM, STATE_TALK_READY, STATE_EXIT_ROOM, STATE_MEMBER_CHANGE));

    /** The changes of the room's videos. */
    public static final Set<VoipEvent> STATE_ROOM_VIDEO_SET = Collections.unmodifiableSet(EnumSet.of(
            STATE_MEMBER_CHANGE, STATE_VIDEO_FRAME_READY, ACTION_LOCAL_VIDEO_SWITCH, ACTION_LOCAL_CAMERA_CHANGE,
            STATE_SCENE_CHANGE_SHARE_VIDEO));
}
