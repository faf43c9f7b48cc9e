package com.tencent.wework.foundation.observer;

import com.tencent.wework.foundation.model.Remind;

/**
 * Told when reminds are added, deleted or changed (from this device or pushed from the server).
 */
public interface IRemindServiceObserver {
    void onNotifyAddRemind(Remind[] reminds);

    void onNotifyDeleteRemind(Remind[] reminds);

    void onNotifyUpdateRemind(Remind[] reminds);
}
