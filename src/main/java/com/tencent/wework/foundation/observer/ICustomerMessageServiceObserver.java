package com.tencent.wework.foundation.observer;

/** Told of changes of the customer conversations and of the inner customer-service accounts. */
public interface ICustomerMessageServiceObserver {

    void OnCustomerConversationListChanged(byte[] data);

    void OnCustomerConversationMessageChanged(byte[] data);

    void OnExterCustomerInfoChanged(long customerId);

    void OnExterCustomerSourceInfoChanged(long fwId);

    /** The enterprise's inner customer-service accounts changed. */
    void OnInnerCustomerServiceListChanged();

    /** The accounts the signed-in user serves as changed. */
    void OnMyInnerCustomerServiceIdentityChanged();
}
