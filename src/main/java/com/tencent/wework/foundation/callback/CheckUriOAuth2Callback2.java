package com.tencent.wework.foundation.callback;

/**
 * Answer of an OAuth2 check of a link: an error code (0 on success) and the URL to open.
 */
public interface CheckUriOAuth2Callback2 {
    void onResult(int errCode, String url);
}
