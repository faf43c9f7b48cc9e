// Stands in for com.tencent.wxmm.v2service, the native voice/video engine of calls to outside
// users, which is not rebuilt here. Control commands are taken (0); no peer is ever reached, so
// no sound is played back (silence), recorded sound goes nowhere and no remote picture arrives.
package com.tencent.wxmm;

import java.util.Arrays;

public class v2service {
    public byte[] remoteImgBuffer = new byte[0];
    public int field_remoteImgWidth = 0;
    public int field_remoteImgHeight = 0;
    public int field_remoteImgLength = 0;

    public int InitSDK(byte[] envInfo, int length, IVoipCallBack voipCallBack) {
        return 0;
    }

    public int UninitSDK() {
        return 0;
    }

    public int UpdateAuthKey(byte[] key, int length) {
        return 0;
    }

    public int Invite(int inviteType, byte[] vids, int length, int netType) {
        return 0;
    }

    public int Accept(int roomType) {
        return 0;
    }

    public int Ack() {
        return 0;
    }

    public int Hangup(int reason) {
        return 0;
    }

    public int SwitchAVCmd(int avcmd) {
        return 0;
    }

    public int RecvNotify(byte[] notifyData, int length, int netType) {
        return 0;
    }

    public int OnNetworkChange(int netType) {
        return 0;
    }

    public int setAppCmd(int type) {
        return 0;
    }

    public int setAppCmd(int type, byte[] paramData, int paramLen) {
        return 0;
    }

    /** Fills the playback buffer with silence. */
    public int playCallback(byte[] buffer, int length) {
        Arrays.fill(buffer, 0, Math.min(length, buffer.length), (byte) 0);
        return 0;
    }

    public int recordCallback(byte[] buffer, int length, int delay) {
        return 0;
    }

    /** No remote picture: always -1. */
    public int videoDecode(byte[] buffer) {
        return -1;
    }

    public int videoEncodeToSend(byte[] data, int length, int width, int height, int format) {
        return 0;
    }
}
