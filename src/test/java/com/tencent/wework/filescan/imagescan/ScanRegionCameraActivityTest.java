package com.tencent.wework.filescan.imagescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.wework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The document scanner's camera: a touch focuses there, frames without a page say so, leaving cancels. */
@RunWith(RobolectricTestRunner.class)
public class ScanRegionCameraActivityTest {

    @Test
    public void aTouchFocusesThereAndFramesWithoutAPageAskForOne() {
        ActivityController<ScanRegionCameraActivity> controller = Robolectric.buildActivity(ScanRegionCameraActivity.class).setup();
        ScanRegionCameraActivity screen = controller.get();
        Camera camera = screen.camera;
        Camera.Parameters params = camera.getParameters();
        shadowOf(params).setMaxNumFocusAreas(1);
        camera.setParameters(params);
        TextView hint = screen.findViewById(R.id.scan_region_hint);

        long now = SystemClock.uptimeMillis();
        screen.findViewById(R.id.scan_region_preview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100f, 100f, 0));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(screen.getString(R.string.scan_region_focusing), hint.getText().toString());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals(screen.getString(R.string.scan_region_hold_over_page), hint.getText().toString());

        // three frames in which no page is found
        for (int i = 0; i < 3; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[0]);
        }
        assertEquals(screen.getString(R.string.scan_region_no_page), hint.getText().toString());

        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
