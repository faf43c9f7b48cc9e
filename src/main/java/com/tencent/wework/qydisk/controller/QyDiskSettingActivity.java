package com.tencent.wework.qydisk.controller;

public class QyDiskSettingActivity {
}
