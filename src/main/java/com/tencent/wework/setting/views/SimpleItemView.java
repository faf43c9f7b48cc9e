package com.tencent.wework.setting.views;

public class SimpleItemView {
}
