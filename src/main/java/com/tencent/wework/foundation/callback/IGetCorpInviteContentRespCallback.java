package com.tencent.wework.foundation.callback;

/** The content of an invitation to the enterprise and the serialized image that goes with it. */
public interface IGetCorpInviteContentRespCallback {

    void onResult(int errorCode, String value1, String value2, String value3, String value4, byte[] data);
}
