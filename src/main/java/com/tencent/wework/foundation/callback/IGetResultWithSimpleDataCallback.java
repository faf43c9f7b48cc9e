package com.tencent.wework.foundation.callback;

/** A result given as binary data plus columns of plain values and a list of serialized items. */
public interface IGetResultWithSimpleDataCallback {

    void onResult(int errorCode, String binaryData, long[][] simpleDatas, String[] simpleStrings,
                  String[] simpleStrings1, String[] simpleStrings2, byte[][] dataList);
}
