package com.tencent.wework.friends.controller;

/** The add-friend menu as a link from another app opens it (FriendAddMenu3rdActivity_Params). */
public class FriendAddMenu3rdActivity extends FriendAddMenuNewActivity {
}
