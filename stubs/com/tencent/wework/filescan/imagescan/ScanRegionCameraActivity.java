/*
 * Stand-in for the document scanner's camera screen (the camera preview that finds a page's
 * region and takes it). It opens the device's camera and previews; a touch on the preview focuses
 * there (AutoFocusManager), and each preview frame's page region goes into the region queue
 * (RoiResultQueue). The page finder itself (moai.ocr's native scanner) is not here, so a frame
 * finds no page and nothing is taken: leaving the screen gives the caller a cancelled result.
 * Without a camera it says so.
 */
package com.tencent.wework.filescan.imagescan;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

import java.io.IOException;

import moai.ocr.view.camera.BasicCameraPreview;
import unnamed.AutoFocusManager;
import unnamed.CameraUtils;
import unnamed.RoiResultQueue;

public class ScanRegionCameraActivity extends Activity {

    /** The device's camera while the screen is open; null without one. */
    Camera camera;
    private AutoFocusManager focusManager;
    private RoiResultQueue regions;
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        hint = new TextView(this);
        hint.setId(R.id.scan_region_hint);
        camera = CameraUtils.openCamera();
        if (camera == null) {
            hint.setText(R.string.scan_region_no_camera);
            setContentView(hint);
            return;
        }
        hint.setText(R.string.scan_region_hold_over_page);
        focusManager = new AutoFocusManager(this, camera);
        regions = new RoiResultQueue(this);
        SurfaceView preview = new SurfaceView(this);
        preview.setId(R.id.scan_region_preview);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    return;
                }
                camera.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                camera.stopPreview();
            }
        });
        camera.setPreviewCallback((data, frameCamera) -> onFrame());
        preview.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                focusManager.focusAtTouch(new Point((int) event.getX(), (int) event.getY()),
                        new Point(view.getWidth(), view.getHeight()), focusCallback);
            }
            return true;
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(hint);
        page.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    private final BasicCameraPreview.FocusCallback focusCallback = new BasicCameraPreview.FocusCallback() {
        @Override
        public void onFocusStart(Point touchPoint, int focusAreaSize) {
            hint.setText(R.string.scan_region_focusing);
        }

        @Override
        public void onFocusFinish(boolean success, Point focusPoint, int focusAreaSize) {
            hint.setText(success ? R.string.scan_region_hold_over_page : R.string.scan_region_focus_failed);
        }
    };

    /** A preview frame: no page finder here, so the frame's region is none. */
    private void onFrame() {
        regions.addEmptyResult();
        if (regions.isJumpy()) {
            hint.setText(R.string.scan_region_no_page);
        }
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            if (focusManager.isFocusing()) {
                focusManager.cancelAutoFocus();
            }
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
