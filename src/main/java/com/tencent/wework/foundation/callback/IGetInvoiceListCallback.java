package com.tencent.wework.foundation.callback;

/** The result code of refreshing the enterprise's invoice list. */
public interface IGetInvoiceListCallback {

    void onResult(int errorCode);
}
