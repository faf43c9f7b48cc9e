/*
 * Draws the shared-screen video of the member returned by getSharingMemberId into an OpenGlView
 * and lets the user zoom it. bindView creates the OpenGlRender, draws once through updateView and
 * the cached frame, then attaches a ZoomViewHelper. The helper reads the renderer's viewport
 * through getIntrinsicWidth, getIntrinsicHeight and h, and pushes its matrix back through
 * setImageMatrix. Later frames come from updateView on member-change and frame-ready events, and
 * the frame buffer is cleared on STATE_ON_PRE_ENGINE_CLOSED.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.tencent.mm.plugin.voip.video.OpenGLJava2C;
import com.tencent.mm.plugin.voip.video.OpenGlRender;
import com.tencent.mm.plugin.voip.video.OpenGlView;
import com.tencent.wework.multitalk.data.VoipEvent;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import photoview.ZoomViewHelper;

public class ShareVideoViewModel
  implements ZoomViewHelper.d, ZoomViewHelper.e, ZoomViewHelper.i, VoipViewBinder
{
  private View.OnClickListener mOnClickListener;
  private AbstractVoipSdk voipModel;
  /**
   * Stays null until initRender succeeds; every drawing and size path returns early while it is
   * null.
   */
  public OpenGlRender glRender;
  /**
   * Weak so this object does not keep the view alive; each use goes through get().
   */
  public WeakReference<OpenGlView> glView;
  private ZoomViewHelper zoomHelper;
  
  public ShareVideoViewModel(AbstractVoipSdk voipSdk)
  {
    this.voipModel = voipSdk;
  }
  
  /**
   * Draws one frame, then refreshes the zoom helper unless its oqZ field is set. Any exception
   * from that refresh is dropped silently after the frame is already drawn.
   */
  private void render32(int[] framePixels, int frameWidth, int frameHeight, int frameFlagBits, int renderFlags)
  {
    if (this.glRender == null) {
      return;
    }
    // frames without the 0x8 bit are not drawn
    if ((frameFlagBits & 0x8) == 0)
    {
      Logger2.log("VoipShareVideoViewModel", new Object[] { "render32 filter w,h=", Integer.valueOf(frameWidth), Integer.valueOf(frameHeight), Integer.valueOf(frameFlagBits), Integer.valueOf(renderFlags) });
      return;
    }
    // The statistic is reported only for frames that pass the 0x8 filter.
    VoipStats.SHARE_VIDEO.report(4, 0);
    this.glRender.drawFrame32(framePixels, frameWidth, frameHeight, 0, renderFlags);
    try
    {
      if (!this.zoomHelper.oqZ) {
        this.zoomHelper.update();
      }
      return;
    }
    catch (Exception ex) {}
  }
  
  /**
   * Binding a different view drops the old renderer so initRender builds one for the new view. The
   * order is renderer, draw, cached frame, then the zoom helper, which is created last.
   */
  public void bindView(OpenGlView openGlView)
  {
    if (openGlView == null) {
      return;
    }
    if ((this.glRender != null) && (this.glView.get() != openGlView)) {
      this.glRender = null;
    }
    this.glView = new WeakReference<>(openGlView);
    initRender();
    updateView();
    renderCurrentFrame();
    this.zoomHelper = new ZoomViewHelper(openGlView, this);
    configureZoom(this.zoomHelper);
  }
  
  protected void configureZoom(ZoomViewHelper zoomViewHelper)
  {
    // Caps zoom at 4.5x and registers this object as both the i and e listener of the helper.
    zoomViewHelper.a(ZoomViewHelper.ScaleType.CENTER_INSIDE);
    zoomViewHelper.VK(18);
    zoomViewHelper.setMaximumScale(4.5F);
    zoomViewHelper.bM(0.75F);
    zoomViewHelper.xp(false);
    zoomViewHelper.a((ZoomViewHelper.i)this);
    zoomViewHelper.a((ZoomViewHelper.e)this);
  }
  
  public boolean eaE()
  {
    return true;
  }
  
  protected long getMemberId()
  {
    return this.voipModel.getSharingMemberId();
  }
  
  /**
   * MATRIX matches the renderer's scale type set in initRender, so placement follows the matrix
   * passed in through setImageMatrix.
   */
  public ZoomViewHelper.ScaleType eaF()
  {
    return ZoomViewHelper.ScaleType.MATRIX;
  }
  
  /**
   * Builds the renderer at most once, and only when the sharing member's state has bit 128 and the
   * view is still alive. The renderer is tagged with the member id as a string and keeps its last
   * frame cached.
   */
  public void initRender()
  {
    if (this.glRender != null) {
      return;
    }
    if (!isVideoAvailable()) {
      return;
    }
    long[] arrayOfLong = this.voipModel.getMemberIds(false, true, null);
    long l = getMemberId();
    // The index found by this loop is used only in the failure log.
    int i = 0;
    while ((i < arrayOfLong.length) && (arrayOfLong[i] != l)) {
      i += 1;
    }
    if (this.glView.get() != null)
    {
      this.glRender = new OpenGlRender(this.glView.get(), String.valueOf(l), false);
      this.glRender.setScaleType(OpenGlRender.ScaleType.MATRIX);
      this.glRender.setFrameCached(true);
      this.glView.get().setRenderer(this.glRender);
      this.glView.get().setRenderMode(0);
      this.glView.get().requestRender();
      return;
    }
    Logger2.log("VoipShareVideoViewModel", new Object[] { "bindView init glVideoRender fail:", Arrays.toString(arrayOfLong), Long.valueOf(l), Integer.valueOf(i) });
  }
  
  public boolean isVideoAvailable()
  {
    long l = getMemberId();
    return BitUtils.hasFlag(this.voipModel.getMemberState(l), 128);
  }
  
  /**
   * Any rect change from the zoom helper requests a redraw, if the view is still alive.
   */
  public void f(RectF rect)
  {
    if ((this.glView != null) && (this.glView.get() != null)) {
      this.glView.get().requestRender();
    }
  }
  
  public void a(ZoomViewHelper.ScaleType scaleType) {}
  
  /**
   * Returns -1 before a renderer exists; otherwise the viewport height truncated to int.
   */
  public int getIntrinsicHeight()
  {
    if (this.glRender == null) {
      return -1;
    }
    return (int)this.glRender.mViewPortRect.height();
  }
  
  public int getIntrinsicWidth()
  {
    if (this.glRender == null) {
      return -1;
    }
    return (int)this.glRender.mViewPortRect.width();
  }
  
  public void h(RectF outRect)
  {
    if ((outRect == null) || (this.glRender == null)) {
      return;
    }
    outRect.set(this.glRender.mViewPortRect);
  }
  
  /**
   * Clicks reported by the zoom helper go to the stored listener; the coordinates are ignored.
   */
  public void b(View clickedView, float paramFloat1, float paramFloat2)
  {
    if (this.mOnClickListener != null) {
      this.mOnClickListener.onClick(clickedView);
    }
  }
  
  @Override
  public void onVoipEvent(VoipEvent event)
  {
    if ((VoipEvent.STATE_MEMBER_CHANGE == event) || (VoipEvent.STATE_VIDEO_FRAME_READY == event)) {
      updateView();
    }
    // Every event except STATE_ON_PRE_ENGINE_CLOSED returns here; that one clears the renderer's
    // frame buffer.
    while (VoipEvent.STATE_ON_PRE_ENGINE_CLOSED != event) {
      return;
    }
    if (this.glRender != null) {
      this.glRender.clearFrameBuffer();
    }
  }
  
  /**
   * Redraws the cached frame without the rotation flag that updateView adds. It returns silently
   * when video is unavailable, when there is no cached frame, or on any exception.
   */
  public void renderCurrentFrame()
  {
    try
    {
      if (!isVideoAvailable()) {
        return;
      }
      WwPop.AvatarInfo avatarInfo = this.voipModel.getCachedFrame(getMemberId());
      if (avatarInfo == null) {
        return;
      }
      render32(avatarInfo.pixels, avatarInfo.w, avatarInfo.h, avatarInfo.frameFlags, avatarInfo.flag);
      return;
    }
    catch (Exception ex) {}
  }
  
  public void setImageMatrix(Matrix matrix)
  {
    if (this.glRender != null) {
      this.glRender.setTransformM(matrix);
    }
  }
  
  public void setOnClickListener(View.OnClickListener listener)
  {
    this.mOnClickListener = listener;
  }
  
  @Override
  public void bindView(View targetView)
  {
    bindView((OpenGlView)targetView);
  }
  
  public void updateView()
  {
    if ((this.glView == null) || (this.glView.get() == null)) {
      return;
    }
    try
    {
      long l = getMemberId();
      int i = this.voipModel.getSelfState();
      int j = this.voipModel.getMemberState(l);
      // Proceeds only if self state has the sign bit (Integer.MIN_VALUE) or member state has bit
      // 128.
      if ((!BitUtils.hasFlag(i, Integer.MIN_VALUE)) && (!BitUtils.hasFlag(j, 128))) {
        return;
      }
      if ((!this.voipModel.isWorking()) || (BitUtils.hasFlag(j, 4))) {
        return;
      }
      if (!BitUtils.hasFlag(i, 8)) {
        return;
      }
      boolean bool2 = BitUtils.hasFlag(j, 16);
      boolean bool3 = BitUtils.hasFlag(j, 8);
      if ((BitUtils.hasFlag(i, 32)) || (bool2) || (bool3)) {
        return;
      }
      // Example: self state 8 and member state 130 (128|2), with a working model and a frame
      // available, pass every check and draw with FLAG_ROTATE_180_CW added to the frame flag.
      if ((BitUtils.hasFlag(j, 2)) && (this.voipModel.hasVideoFrame(l)))
      {
        WwPop.AvatarInfo avatarInfo = this.voipModel.getVideoFrame(l);
        render32(avatarInfo.pixels, avatarInfo.w, avatarInfo.h, avatarInfo.frameFlags, OpenGLJava2C.FLAG_ROTATE_180_CW | avatarInfo.flag);
      }
    }
    catch (Exception ex) {}
  }
}
