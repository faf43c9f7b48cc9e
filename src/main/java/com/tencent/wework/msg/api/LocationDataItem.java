package com.tencent.wework.msg.api;

public class LocationDataItem {
}
