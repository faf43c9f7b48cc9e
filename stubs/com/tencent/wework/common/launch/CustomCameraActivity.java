/*
 * Stand-in for the custom camera screen (taking a photo or a video, and cutting a video to the
 * longest length allowed), as there is no camera and no video codec here. It says so and takes
 * nothing: leaving it gives the caller a cancelled result.
 */
package com.tencent.wework.common.launch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CustomCameraActivity extends Activity {

    /** The CustomCameraActivity_Param the screen opens with. */
    public static final String EXTRA_PARAM = "extra_custom_camera_param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomCameraActivity_Param param = (CustomCameraActivity_Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        TextView text = new TextView(this);
        text.setText(param != null && !param.openCamera
                ? "No video codec is available to cut the video with."
                : "No camera is available to take a photo or video with.");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
