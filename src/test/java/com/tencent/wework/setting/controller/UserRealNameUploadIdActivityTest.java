package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.wework.R;
import com.tencent.wework.common.launch.CustomCameraActivity;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The identity photos' screen photographs the card with the app's camera (CameraLauncher). */
@RunWith(RobolectricTestRunner.class)
public class UserRealNameUploadIdActivityTest {

    @Test
    public void theCardIsPhotographedIntoTheTempFolderAndOnlyATakenPhotoIsListed() {
        GrandProfileService.getService().AutoLogin();
        UserRealNameUploadIdActivity screen = Robolectric.buildActivity(UserRealNameUploadIdActivity.class).setup().get();
        screen.findViewById(R.id.real_name_take_photo).performClick();

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        CustomCameraActivity_Param param = (CustomCameraActivity_Param) started.intent.getSerializableExtra(CustomCameraActivity.EXTRA_PARAM);
        assertTrue(param.openCamera);
        assertTrue(param.allowPhoto);
        assertFalse(param.allowVideo);
        assertTrue(param.outputPath, param.outputPath.startsWith(UserRealNameUploadIdActivity.TEMP_DIR));
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, started.intent).create().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        shadowOf(screen).receiveResult(started.intent, shadowOf(camera).getResultCode(), null);
        assertEquals(-1, texts(screen.findViewById(android.R.id.content)).indexOf("id_card_"));
        // a camera that takes the photo lists it
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        String name = new java.io.File(param.outputPath).getName();
        assertTrue(texts(screen.findViewById(android.R.id.content)).contains(name));
    }

    private static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
