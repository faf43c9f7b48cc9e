package com.tencent.wework.contact.controller;

/** The user's profile as a meeting's member list opens it: the profile of the user of "extra_vid". */
public class ContactDetailBriefInfoProfileActivity extends ContactDetailActivity {
}
