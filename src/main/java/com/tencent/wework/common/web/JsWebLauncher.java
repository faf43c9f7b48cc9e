package com.tencent.wework.common.web;

public class JsWebLauncher {
}
