package com.tencent.wework.setting.controller;

public class UserRealNameUploadIdActivity {
}
