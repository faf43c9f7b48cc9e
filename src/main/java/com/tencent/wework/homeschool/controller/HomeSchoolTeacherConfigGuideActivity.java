package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** The guide page where a teacher picks the classes they teach. */
public class HomeSchoolTeacherConfigGuideActivity extends SuperActivity {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public void start(Context context) {
            Intent intent = new Intent(context, HomeSchoolTeacherConfigGuideActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
