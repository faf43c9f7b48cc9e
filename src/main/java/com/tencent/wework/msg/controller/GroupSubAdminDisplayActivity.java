package com.tencent.wework.msg.controller;

/** The admins of a group as one of them sees them. */
public class GroupSubAdminDisplayActivity extends GroupSubAdminActivity {
}
