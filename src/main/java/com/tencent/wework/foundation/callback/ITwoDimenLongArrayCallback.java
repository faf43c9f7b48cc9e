package com.tencent.wework.foundation.callback;

/** Rows of numbers from one request, with the result code. */
public interface ITwoDimenLongArrayCallback {

    void onResult(int errorCode, long[][] data);
}
