package com.tencent.wework.multitalk.controller.customer;

import unnamed.CallFragment;

/** The main page of a call with customer service, behind the call's controls. */
public class CustomerServiceBackgroundFragment extends CallFragment {
}
