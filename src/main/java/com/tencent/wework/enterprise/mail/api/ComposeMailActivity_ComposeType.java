package com.tencent.wework.enterprise.mail.api;

/** How the compose screen opens a mail: a new mail, or one forwarding content. */
public enum ComposeMailActivity_ComposeType {
    NEW,
    FORWARD
}
