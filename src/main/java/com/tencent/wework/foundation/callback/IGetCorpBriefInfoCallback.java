package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.GrandLogin;

/** The brief information of one enterprise, null when the request failed. */
public interface IGetCorpBriefInfoCallback {

    void onResult(int errorCode, GrandLogin.CorpBriefInfo corpBriefInfo);
}
