package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** The link message built for a document or disk item, with the error code of the build. */
public interface ICommonLinkMessageCallback {

    void onResult(int errcode, WwRichmessage.LinkMessage linkMessage);
}
