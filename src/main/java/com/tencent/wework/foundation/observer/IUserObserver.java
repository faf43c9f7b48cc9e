package com.tencent.wework.foundation.observer;

import com.tencent.wework.foundation.model.User;

/** Hears changes of a user: its properties, its online status and its work status. */
public interface IUserObserver {

    void onPropertyChanged(User user);

    void onOnlineStatusChange(User user, int status);

    void onWorkStatusChange(User user);
}
