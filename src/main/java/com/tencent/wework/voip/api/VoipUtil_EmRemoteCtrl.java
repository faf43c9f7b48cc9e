package com.tencent.wework.voip.api;

/**
 * Remote-control role of a call being made: none, offering help or asking for help.
 */
public enum VoipUtil_EmRemoteCtrl {
    NO,
    OFFER_HELP,
    ASK_HELP
}
