package com.tencent.wework.foundation.observer;

/**
 * Notices from the server about calls and meetings: a call made, added to, accepted, rejected or
 * missed, a change of a room's state, and meeting appointments and controls. The byte arrays are
 * the notices' protobuf bytes; sdkData is the call engine's part of a notice.
 */
public interface IPVMergeServiceObserver {
    void onAyncGetConvPvActiveRoomInfoCallback(long convId, byte[] data, String str);

    void onRecvMeetingAppointChangeMsgNotify(byte[] data);

    void onRecvMeetingControlApplyMsgNotify(byte[] data);

    void onRecvMeetingControlMsgNotify(byte[] data);

    void onRecvPVMergeAcceptNotify(byte[] data);

    void onRecvPVMergeAddNotify(byte[] data, long convId, int type, byte[] sdkData);

    void onRecvPVMergeCreateNotify(byte[] data, long convId, int type, byte[] sdkData, int flag);

    void onRecvPVMergeMissCallNotify(long convId, int type, byte[] data, byte[] sdkData);

    void onRecvPVMergeRejectNotify(byte[] data);

    void onRecvPvMergeRoomStatusChangeNotify(long convId);
}
