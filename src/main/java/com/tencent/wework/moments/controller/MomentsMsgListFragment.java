package com.tencent.wework.moments.controller;

public class MomentsMsgListFragment {
}
