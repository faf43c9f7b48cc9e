package com.tencent.wework.wedoc.model.api;

/**
 * Told the document URL to open once the sign-in it needs is done.
 */
public interface OnUrlReady {
    void onReady(String shareUrl);
}
