package com.tencent.wework.foundation.callback;

/** The content of an invitation to the enterprise: title, description, link and image. */
public interface IGetCorpInviteContentCallback {

    void onResult(int errorCode, String title, String desc, String url, String imageUrl);
}
