package com.tencent.wework.customerservice.api;

/** A customer label as the lists show it: its name. */
public class CustomerTagItem {
    public String mTagName;
}
