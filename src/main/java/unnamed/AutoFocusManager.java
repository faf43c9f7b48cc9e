/*
 * Turns screen touches into camera focus and metering areas and runs one android.hardware.Camera
 * autofocus at a time. focusAtTouch maps a preview-pixel touch into the camera's -1000..1000 area
 * space, writes the areas with auto focus mode, notifies the caller and calls autoFocus. When the
 * camera answers, the shared autoFocusCallback runs the stored pending callback, which maps the
 * focus area back to preview pixels. The focusing flag and pendingCallback are shared by
 * autoFocus, that callback and cancelAutoFocus.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import java.util.Collections;
import java.util.List;

import moai.ocr.view.camera.BasicCameraPreview;

/**
 * 自动相机聚焦管理
 */
public final class AutoFocusManager {

  private final Camera camera;
  private Context context;
  private Logger3 logger = LoggerFactory.getLogger("ocr");
  private final int focusAreaSize;
  private Camera.AutoFocusCallback pendingCallback;
  /**
   * True from a successful camera.autoFocus call until the camera reports back or cancelAutoFocus
   * runs; while it is true, autoFocus refuses new requests.
   */
  private boolean focusing = false;

  /**
   * Forwards the result to the pending callback once and then clears it; focusing is cleared last,
   * so an autoFocus call made from inside the pending callback still returns false.
   */
  private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
      CameraHelper.checkThread();
      DebugConfig.focusEndTime = System.currentTimeMillis();
      DebugConfig.focusSuccess = success;
      Log.i("AutoFocusManager", "autoFocus: onAutoFocus: " + success + ", " + (DebugConfig.focusEndTime - DebugConfig.focusStartTime));
      if (pendingCallback != null) {
        pendingCallback.onAutoFocus(success, camera);
        pendingCallback = null;
      }
      focusing = false;
    }
  };

  public AutoFocusManager(Context context, Camera camera) {
    if (camera == null) {
      throw new IllegalArgumentException("camera null");
    }
    this.camera = camera;
    this.context = context;
    this.focusAreaSize = DensityUtil.dip2px(context, 80f);
  }

  /**
   * 构建聚焦区域
   *
   * @return r rect of focus area within [-1000, 1000]
   */
  private Rect buildFocusRect(Point previewSize, float touchX, float touchY, float scale) {
    // Example: focusAreaSize 200, scale 1.0, preview 1080x1920 and touch (540,960) give left 440
    // and top 860, then mapLeft -185, mapTop -104, width 370 and height 208, so the rect is
    // (-185,-104,185,104).
    int finalAreaSize = Float.valueOf(focusAreaSize * scale).intValue();
    int padding = finalAreaSize / 2;
    int centerX = (int) touchX;
    int centerY = (int) touchY;
    // Clamping the corner to [0, size - area] keeps the square inside the preview, so the mapped
    // rect stays within -1000..1000 when the square fits.
    int left = clamp(centerX - padding, 0, previewSize.x - finalAreaSize);
    int top = clamp(centerY - padding, 0, previewSize.y - finalAreaSize);

    // Each axis is scaled by its own preview size, so a square in pixels usually maps to a rect
    // that is not square.
    int mapLeft =   (int) (((float)left/ previewSize.x )*2000-1000);
    int mapTop =   (int) (((float)top/ previewSize.y )*2000-1000);
    int mapHeight = (int) (((float)finalAreaSize/ previewSize.y )*2000);
    int mapWidth = (int) (((float)finalAreaSize/ previewSize.x )*2000);

    RectF matrixRectF = new RectF(mapLeft, mapTop, mapLeft + mapWidth, mapTop + mapHeight);
    Log.i("AutoFocusManager", "matrix rectf " + matrixRectF.toString());
    return new Rect(
        Math.round(matrixRectF.left),
        Math.round(matrixRectF.top),
        Math.round(matrixRectF.right),
        Math.round(matrixRectF.bottom)
    );
  }

  private int clamp(int x, int min, int max) {
    if (x > max) {
      return max;
    }
    if (x < min) {
      return min;
    }
    return x;
  }

  /**
   * Reverses buildFocusRect for the camera's first focus area; for example, center (0,0) on a
   * 1080x1920 preview gives (540,960). Returns null when focus areas are unsupported or unset.
   */
  private Point getFocusAreaPoint(Point previewSize) {
    if (camera.getParameters().getMaxNumFocusAreas() <= 0) {
      return null;
    }
    List<Camera.Area> focusAreas = camera.getParameters().getFocusAreas();
    if (focusAreas == null || focusAreas.isEmpty()) {
      return null;
    }
    Camera.Area firstArea = focusAreas.get(0);
    if (firstArea == null || firstArea.rect == null) {
      return null;
    }
    Rect rect = firstArea.rect;
    float touchX = (rect.exactCenterX()+1000f)/2000f * previewSize.x;
    float touchY = (rect.exactCenterY()+1000f)/2000f * previewSize.y;
    return new Point((int) touchX, (int) touchY);
  }

  /**
   * Sets a supported focus mode on the camera; an unsupported one is only logged.
   */
  public void setFocusMode(String focusMode) {
    Camera.Parameters params = camera.getParameters();
    if (params.getSupportedFocusModes().contains(focusMode)) {
      params.setFocusMode(focusMode);
      camera.setParameters(params);
    } else {
      Log.e("AutoFocusManager", "Focus mode :  " + focusMode + " not supported");
    }
  }

  /**
   * 根据手势触发一次聚焦行为
   */
  public void focusAtTouch(final Point touchPoint, final Point previewSize,
                           final BasicCameraPreview.FocusCallback callback) {
    Rect focusRect = buildFocusRect(previewSize, touchPoint.x, touchPoint.y, 1.0f);
    Rect meteringRect = buildFocusRect(previewSize, touchPoint.x, touchPoint.y, 1.5f);

    Camera.Parameters params = camera.getParameters();
    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    int maxFocusNum = params.getMaxNumFocusAreas();
    if (maxFocusNum > 0) {
      Log.i("AutoFocusManager", "TouchFocus setFocusAreas");
      params.setFocusAreas(Collections.singletonList(new Camera.Area(focusRect, 1000)));
    }
    if (params.getMaxNumMeteringAreas() > 0) {
      Log.i("AutoFocusManager", "TouchFocus setMeteringAreas");
      params.setMeteringAreas(Collections.singletonList(new Camera.Area(meteringRect, 1000)));
    }

    // A rejected parameter set is ignored, and focusing starts anyway.
    try {
      camera.setParameters(params);
    } catch (Exception e) {
      // ignore
    }

    if (callback != null) {
      callback.onFocusStart(touchPoint, focusAreaSize);
    }

    // If a run is already in progress, autoFocus returns false without storing this callback, so
    // onFocusFinish does not fire for this touch. The finish point is the clamped area's center
    // read back from the camera, not the raw touch.
    autoFocus(new Camera.AutoFocusCallback() {
      @Override
      public void onAutoFocus(boolean success, Camera camera) {
        Point focusPoint = getFocusAreaPoint(previewSize);
        if (focusPoint != null && callback != null) {
          callback.onFocusFinish(success, focusPoint, focusAreaSize);
        }
      }
    });
  }

  /**
   * State is set before camera.autoFocus so that a thrown RuntimeException can be rolled back to
   * not focusing.
   */
  public boolean autoFocus(Camera.AutoFocusCallback callback) {
    CameraHelper.checkThread();
    Log.i("AutoFocusManager", "autoFocus: " + focusing + ", " + DebugConfig.focusStartTime);
    if (focusing) {
      return false;
    }
    try {
      DebugConfig.focusStartTime = System.currentTimeMillis();
      focusing = true;
      pendingCallback = callback;
      camera.autoFocus(autoFocusCallback);
      return true;
    } catch (RuntimeException re) {
      Log.i("AutoFocusManager", "autofocus failed", re);
      focusing = false;
      return false;
    }
  }

  public boolean isFocusing() {
    return focusing;
  }

  public void cancelAutoFocus() {
    CameraHelper.checkThread();
    camera.cancelAutoFocus();
    if (focusing) {
      focusing = false;
    }
  }

  public boolean isAutoFocusSupported() {
    List<String> modes = camera.getParameters().getSupportedFocusModes();
    return modes != null
         && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
  }
}
