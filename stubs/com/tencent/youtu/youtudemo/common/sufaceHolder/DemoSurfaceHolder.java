// Stands in for the face SDK demo's surface holder callback (com.tencent.youtu, not served): opens
// the fragment's camera when the preview surface is there, starts the preview on it, and closes
// the camera when the surface goes.
package com.tencent.youtu.youtudemo.common.sufaceHolder;

import android.view.SurfaceHolder;

import com.tencent.youtu.youtudemo.common.fragment.BaseFragment;

public class DemoSurfaceHolder implements SurfaceHolder.Callback {

    private final BaseFragment mFragment;

    public DemoSurfaceHolder(BaseFragment fragment) {
        mFragment = fragment;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mFragment.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mFragment.startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mFragment.closeCamera();
    }
}
