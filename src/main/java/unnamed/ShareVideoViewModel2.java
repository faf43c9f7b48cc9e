/*
 * Places the shared-screen video inside a GL surface and lets the user pan and zoom it.
 * setVideoView or bindView attaches the surface, held weakly, and installs mVideoViewEvent and a
 * ZoomViewHelper on the surface's parent. When the decoded image size changes, updateViewPort fits
 * the image into the view in mViewPortRect. requestRender maps that rect through the optional
 * image matrix and sets it as the video bounds. The zoom helper reads the same rect as its display
 * rect and intrinsic size and calls back into requestRender; updateView shows or hides the surface
 * from call and member flags.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mm.plugin.voip.video.OpenGlRender;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.xcast.GLSingleVideoView;
import com.tencent.xcast.GLVideoView;

import java.lang.ref.WeakReference;

import photoview.ZoomViewHelper;

// VoipMeetingShareVideoViewModel.
public class ShareVideoViewModel2 implements VoipViewBinder, ZoomViewHelper.OnMatrixChangedListener, ZoomViewHelper.OnViewTapListener, ZoomViewHelper.DisplayRectProvider {
    /**
     * Reused output for the mapped viewport, so each render needs no new RectF.
     */
    private final RectF mTransformRect = new RectF();
    /**
     * Stays empty until the first image size arrives, so the intrinsic sizes are 0 and
     * requestRender sets no bounds before then.
     */
    private final RectF mViewPortRect = new RectF();
    /**
     * Null until setImageMatrix; while null the viewport is used untransformed.
     */
    private Matrix mTransformM = null;
    private final AbstractVoipSdk mSession;
    /**
     * Weak, so this model does not keep a detached surface alive; every use checks for null.
     */
    private WeakReference<GLSingleVideoView> mVideoViewRef = new WeakReference(null);
    private ZoomViewHelper mZoomHelper;
    private View.OnClickListener mOnClickListener;
    /**
     * Last image size seen, so the viewport is recomputed only when it changes.
     */
    private int mImageWidth = 0;
    private int mImageHeight = 0;

    public ShareVideoViewModel2(AbstractVoipSdk session) {
        this.mSession = session;
    }

    /**
     * Reads the current room's vid; any exception from this chain is caught in updateView.
     */
    private long getVideoId() {
        return this.mSession.getHelper().getCurrentRoom().vid;
    }

    private void updateViewPort(final int imageW, final int imageH) {
        GLSingleVideoView surface = this.mVideoViewRef.get();
        if (surface != null) {
            // A change in the view's measured size alone, with the same image size, leaves the
            // viewport as it was.
            if (imageW != this.mImageWidth || imageH != this.mImageHeight) {
                GLVideoView video = surface.getVideoView();
                int viewW = video.getMeasuredWidth();
                int viewH = video.getMeasuredHeight();
                OpenGlRender.computeViewPortRect(this.mViewPortRect, viewW, viewH, OpenGlRender.ScaleType.CENTER_INSIDE, imageW, imageH, false);
                this.mImageWidth = imageW;
                this.mImageHeight = imageH;
            }
        }
    }

    private void requestRender() {
        GLSingleVideoView surface = this.mVideoViewRef.get();
        if (surface != null) {
            RectF rect;
            if (this.mTransformM != null) {
                // Matrix.mapRect gives the bounding box of the transformed rect; a scale of 2 maps
                // (100,0,900,500) to (200,0,1800,1000).
                this.mTransformM.mapRect(this.mTransformRect, this.mViewPortRect);
                rect = this.mTransformRect;
            } else {
                rect = this.mViewPortRect;
            }

            // An empty rect skips the bounds update, but a layout is still requested.
            if (rect.width() > 0.0F && rect.height() > 0.0F) {
                surface.setVideoViewBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            }

            surface.requestLayout();
        }
    }

    @Override
    public void onScaleTypeChange(ZoomViewHelper.ScaleType scaleType) {

    }

    /**
     * Caps zoom between 0.75x and 4.5x with a 10 ms transition. It keeps gestures from the parent
     * at edges and routes display-rect queries and taps back to this model.
     */
    protected void configureZoomHelper(ZoomViewHelper zoomViewHelper) {
        zoomViewHelper.setScaleType(ZoomViewHelper.ScaleType.CENTER_INSIDE);
        zoomViewHelper.setZoomTransitionDuration(10);
        zoomViewHelper.setMaximumScale(4.5F);
        zoomViewHelper.setMinimumScale(0.75F);
        zoomViewHelper.setAllowParentInterceptOnEdge(false);
        zoomViewHelper.setDisplayRectProvider(this);
        zoomViewHelper.setOnViewTapListener(this);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (this.mOnClickListener != null) {
            this.mOnClickListener.onClick(view);
        }
    }

    /**
     * A null view is ignored and the same view only refreshes. A new view gets the draw listener,
     * CENTER_INSIDE scaling and a fresh zoom helper on its parent, which must be a View.
     */
    public void setVideoView(GLSingleVideoView videoView) {
        if (null == videoView) return;

        GLSingleVideoView preView = this.mVideoViewRef.get();
        if (preView == videoView) {
            this.updateView();
        } else {
            this.mVideoViewRef = new WeakReference(videoView);
            videoView.setVideoViewEvent(this.mVideoViewEvent);
            videoView.getVideoView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.mZoomHelper = new ZoomViewHelper((View) videoView.getParent(), this);
            this.configureZoomHelper(this.mZoomHelper);
            this.updateView();
        }
    }

    @Override
    public void bindView(View view) {
        // Any view that is not a GLSingleVideoView fails the cast here.
        this.setVideoView((GLSingleVideoView) view);
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public ZoomViewHelper.ScaleType getScaleType() {
        return ZoomViewHelper.ScaleType.MATRIX;
    }

    @Override
    public void onMatrixChanged(RectF outRect) {
        this.requestRender();
    }

    /**
     * Reporting the fitted viewport as intrinsic size makes the zoom helper treat the visible
     * video, not the whole surface, as its content.
     */
    @Override
    public int getIntrinsicHeight() {
        return (int) this.mViewPortRect.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) this.mViewPortRect.width();
    }

    @Override
    public void getDisplayRect(RectF rect) {
        if (rect != null) {
            rect.set(this.mViewPortRect);
        }

    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        // Only share-scene changes trigger a refresh, posted to the UI thread because updateView
        // changes view state.
        if (VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC == event || VoipEvent.STATE_SCENE_CHANGE_SHARE_VIDEO == event) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareVideoViewModel2.this.updateView();
                }
            });
        }

    }

    // Set the image matrix be used to transform the rendered video texture.
    public void setImageMatrix(Matrix source) {
        // Matrix.set copies the values, so later edits to source have no effect; no render is
        // requested here.
        if (null == this.mTransformM) {
            this.mTransformM = new Matrix();
        }

        this.mTransformM.set(source);
    }

    // Set the on click listener to listen from view tap executions.
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Shows the surface only when all of these hold. Call-type bit Integer.MIN_VALUE or member bit
     * 128 is set. The session is working. Member bits 4, 16 and 8 are clear. Call-type bit 8 is
     * set and bit 32 is clear. Every return passes through finally, which shows the surface or
     * hides it and clears its id.
     */
    public void updateView() {
        GLSingleVideoView surface = this.mVideoViewRef.get();
        if (surface != null) {
            boolean show = false;
            try {
                long vid = this.getVideoId();
                int callType = this.mSession.getCallType();
                int netState = this.mSession.getMemberState(vid);
                if ((BitUtils.intersects(callType, Integer.MIN_VALUE) || BitUtils.intersects(netState, 128)) && this.mSession.isWorking() && !BitUtils.intersects(netState, 4)) {
                    if (BitUtils.intersects(callType, 8)) {
                        boolean isLeaving = BitUtils.intersects(netState, 16);
                        boolean isMute = BitUtils.intersects(netState, 8);
                        if (!BitUtils.intersects(callType, 32)) {
                            if (!isLeaving && !isMute) {
                                TileLayoutInfo.TileLayout layout = this.mSession.getHelper().getCurrentRoom();
                                // The old id is read before being replaced by the display name, so
                                // mirroring depends on the id the surface had before this call.
                                String id = surface.getViewId();
                                surface.setViewId(layout.displayName);
                                surface.getVideoView().setMirrorHorizontal(id.contains("front") || id.contains("\u524d"));
                                surface.setContentDescription(layout.displayName);
                                this.requestRender();
                                show = true;
                                return;
                            }

                            return;
                        }

                        return;
                    }

                    return;
                }

                return;
            } catch (Exception e) {
                // On failure keep the surface shown only while it is visible.
                show = surface.getVisibility() == 0;
                return;
            } finally {
                if (show) {
                    VideoSurfaceUtils.showView(surface);
                } else {
                    surface.setViewId("");
                    VideoSurfaceUtils.hideView(surface);
                }

            }
        }
    }

    /**
     * Only image-size changes are handled; draw begin and end are ignored.
     */
    private final GLVideoView.VideoViewEvent mVideoViewEvent = new GLVideoView.VideoViewEvent() {
        @Override
        public void onDrawBegin(GLVideoView videoView) {
            // Nothing to do.
        }

        @Override
        public void onDrawEnd(GLVideoView videoView) {
            // Nothing to do.
        }

        @Override
        public void onImageSizeChange(final GLVideoView videoView, final int w, final int h) {
            Logger.log("VoipMeetingShareVideoViewModel", "onImageSizeChange w,h=", w, h);
            // Moved to the UI thread. The viewport is updated only if the reporting view still
            // belongs to the current surface, while requestRender runs either way.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GLSingleVideoView surface = ShareVideoViewModel2.this.mVideoViewRef.get();
                    if (surface != null && surface.getVideoView() == videoView) {
                        ShareVideoViewModel2.this.updateViewPort(w, h);
                    }

                    ShareVideoViewModel2.this.requestRender();
                }
            });
        }
    };
}
