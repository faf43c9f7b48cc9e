package com.tencent.wework.multitalk.view.floating;

public class FloatingStatedView {
}
