package com.tencent.wework.foundation.observer;

/** Told when the colleague board's new-message count or red point changes. */
public interface IBbsServiceObserver {
    void onNewMsgInfoChanged(int count, boolean redPoint);
}
