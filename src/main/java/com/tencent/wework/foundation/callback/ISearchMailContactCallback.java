package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwMail;

/** The mail contacts found for an address; none when the address is unknown. */
public interface ISearchMailContactCallback {

    void onResult(int resultCode, WwMail.Contact[] contacts);
}
