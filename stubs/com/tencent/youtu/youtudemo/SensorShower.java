// Stands in for the face SDK demo's light sensor reader (com.tencent.youtu, not served): the face
// recognition engine is not rebuilt, so it reads no sensor and reports no value.
package com.tencent.youtu.youtudemo;

import android.content.Context;

public class SensorShower {

    private static final SensorShower INSTANCE = new SensorShower();

    public static SensorShower getInstance() {
        return INSTANCE;
    }

    public void start(Context context, OnGetValue listener) {
    }

    public interface OnGetValue {
        void onGetValue(float nowValue);
    }
}
