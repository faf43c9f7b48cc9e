package com.tencent.wework.common.utils;

public class NetworkUtil {
}
