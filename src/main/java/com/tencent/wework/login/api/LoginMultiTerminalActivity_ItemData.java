package com.tencent.wework.login.api;

/**
 * One row of the multi-terminal login list: the terminal's title and an optional description.
 */
public class LoginMultiTerminalActivity_ItemData {
    public String mTitle;
    public String mDesc;
}
