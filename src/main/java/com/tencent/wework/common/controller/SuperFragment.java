package com.tencent.wework.common.controller;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments.
 */
public class SuperFragment extends Fragment {
}
