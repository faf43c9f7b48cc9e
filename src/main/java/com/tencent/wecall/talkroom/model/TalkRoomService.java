package com.tencent.wecall.talkroom.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/**
 * The talk room of a multi-party call: the room the call engine has entered (its group id, open
 * group id, room id and key, round and the own member id), empty while no room is entered.
 */
public class TalkRoomService {

    private String groupId = "";
    private String openGroupId = "";
    private int roomId;
    private long roomKey;
    private int roundId;
    private int selfMemberId = -1;

    /** Hears what happens in the talk room. */
    public interface TalkRoomListener {
    }

    /** Hears the talk room's answers to the call engine. */
    public interface TalkRoomCallback {
    }

    /** Hears the room of the call manager's media controller. */
    public interface RoomListener {
    }

    /** The room's menu on the call screen: the media engine shows none here. */
    public static void showRoomMenu(Activity activity, boolean showTuya, View.OnClickListener listener) {
    }

    /** The room's options on the call screen: the media engine shows none here. */
    public static void showRoomOptions(Activity activity, boolean showTuya, View.OnClickListener listener) {
    }

    /** The call engine has entered this room, as member selfMemberId. */
    public synchronized void enterRoom(String groupId, String openGroupId, int roomId, long roomKey, int roundId, int selfMemberId) {
        this.groupId = groupId == null ? "" : groupId;
        this.openGroupId = openGroupId == null ? "" : openGroupId;
        this.roomId = roomId;
        this.roomKey = roomKey;
        this.roundId = roundId;
        this.selfMemberId = selfMemberId;
    }

    /** The call engine has left the room. */
    public synchronized void exitRoom() {
        enterRoom("", "", 0, 0L, 0, -1);
    }

    public synchronized String getGroupId() {
        return groupId;
    }

    public synchronized String getOpenGroupId() {
        return openGroupId;
    }

    public synchronized int getRoomId() {
        return roomId;
    }

    public synchronized long getRoomKey() {
        return roomKey;
    }

    public synchronized int getRoundId() {
        return roundId;
    }

    /** The own member id in the room; -1 while no room is entered. */
    public synchronized int getSelfMemberId() {
        return selfMemberId;
    }

    /** Whether group, room id and key are those of the room entered (the flag is not read here). */
    public synchronized boolean isCurrentRoom(String groupId, long roomId, long roomKey, boolean flag) {
        return !TextUtils.isEmpty(groupId) && TextUtils.equals(groupId, this.groupId)
                && roomId == this.roomId && roomKey == this.roomKey;
    }
}
