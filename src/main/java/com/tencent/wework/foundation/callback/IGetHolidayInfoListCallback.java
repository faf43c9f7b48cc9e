package com.tencent.wework.foundation.callback;

/** The result code of a request for holiday cards, and each card as serialized data. */
public interface IGetHolidayInfoListCallback {

    void onResult(int errorCode, byte[][] infoList);
}
