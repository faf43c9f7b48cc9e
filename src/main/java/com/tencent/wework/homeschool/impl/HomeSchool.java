package com.tencent.wework.homeschool.impl;

import android.content.Context;

import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.homeschool.api.IHomeSchool;

import unnamed.TeacherConfigGuide;

/** The home-school component; the teacher guide is TeacherConfigGuide's. */
public class HomeSchool implements IHomeSchool {

    @Override
    public void requestTeacherConfigGuideData(ICommonCallback2 callback) {
        TeacherConfigGuide.instance.requestTeacherConfigGuideData(callback);
    }

    @Override
    public void checkAndShowTeacherConfigGuideUI(Context context, ICommonCallback2 callback) {
        TeacherConfigGuide.instance.checkAndShowTeacherConfigGuideUI(context, callback);
    }

    /** Signing out ends the guide as a cancel does: its data goes and a waiting callback gets (-1, 0). */
    @Override
    public void clear() {
        TeacherConfigGuide.instance.notifyGuideCancelled();
    }
}
