package com.tencent.wework.foundation.observer;

import com.tencent.wework.foundation.model.BusinessCard;

/** Hears a business card change (its content or how it is shared). */
public interface IBusinessCardObserver {

    void OnUpdate(BusinessCard card);
}
