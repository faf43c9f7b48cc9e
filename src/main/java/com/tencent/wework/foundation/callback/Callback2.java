package com.tencent.wework.foundation.callback;

/** Two values that an asynchronous step hands back. */
public interface Callback2<A, B> {

    void call(A first, B second);
}
