package com.tencent.wework.foundation.callback;

/** The enterprise just created: the result code, the creator's id in it, its name and its type. */
public interface ICreateCorpInfoCallback {

    void onResult(int errorCode, long vid, String name, int type);
}
