/*
 * Mutable holder for camera settings: focus mode, frame rate, camera number, flash, autofocus,
 * rotation, zoom, and the preview, picture, thumbnail and video sizes. Values are stored and
 * returned exactly as given, with no range checks.
 */
package unnamed;

import android.graphics.Point;

public class CameraConfig {
    /**
     * The constructor reassigns this field and the four after it, so these initial values are
     * replaced by its arguments.
     */
    private boolean autoFocus = true;
    private int frameRate = 30;
    private String focusMode = null;
    private boolean flashEnabled = false;
    private int mCameraNum = 1;
    private int rotation = 0;
    /**
     * videoSize and thumbnailSize are not constructor parameters, so they stay null until
     * setVideoSize or setThumbnailSize is called.
     */
    private Point videoSize;
    private int zoom;
    private Point previewSize;
    private Point pictureSize;
    private Point thumbnailSize;

    /**
     * Takes nine settings in this order. preViewSize and pictureSize are kept as the same Point
     * objects, so changing those Points later also changes this config.
     */
    public CameraConfig(String focusMode, int frameRate, int cameraNumber, boolean flashEnabled, boolean autoFocus, int rotation, int zoom, Point preViewSize, Point pictureSize) {
        this.focusMode = focusMode;
        this.frameRate = frameRate;
        this.mCameraNum = cameraNumber;
        this.flashEnabled = flashEnabled;
        this.autoFocus = autoFocus;
        this.rotation = rotation;
        this.zoom = zoom;
        this.previewSize = preViewSize;
        this.pictureSize = pictureSize;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setCameraNum(int num) {
        this.mCameraNum = num;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getZoom() {
        return this.zoom;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    public void setAutoFocus(boolean isAutoFocus) {
        this.autoFocus = isAutoFocus;
    }

    public boolean isFlashEnabled() {
        return this.flashEnabled;
    }

    public boolean isAutoFocus() {
        return this.autoFocus;
    }

    /**
     * Stores the reference, not a copy, so a caller that changes the Point afterwards also changes
     * the stored size.
     */
    public void setPreviewSize(Point mPreviewSize) {
        this.previewSize = mPreviewSize;
    }

    public Point getPreviewSize() {
        return this.previewSize;
    }

    public int getCameraNum() {
        return this.mCameraNum;
    }

    public Point getPictureSize() {
        return this.pictureSize;
    }

    public void setPictureSize(Point pictureSize2) {
        this.pictureSize = pictureSize2;
    }

    public Point getThumbnailSize() {
        return this.thumbnailSize;
    }

    public void setThumbnailSize(Point size) {
        this.thumbnailSize = size;
    }

    public Point getVideoSize() {
        return this.videoSize;
    }

    public void setVideoSize(Point videoSize2) {
        this.videoSize = videoSize2;
    }
}
