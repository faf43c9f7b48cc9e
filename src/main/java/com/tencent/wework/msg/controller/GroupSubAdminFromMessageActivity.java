package com.tencent.wework.msg.controller;

/** The admins of a group, opened from its conversation. */
public class GroupSubAdminFromMessageActivity extends GroupSubAdminActivity {
}
