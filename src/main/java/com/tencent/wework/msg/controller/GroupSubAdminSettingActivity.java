package com.tencent.wework.msg.controller;

/** The admins of a group as its owner sees them, opened from the group's settings. */
public class GroupSubAdminSettingActivity extends GroupSubAdminActivity {
}
