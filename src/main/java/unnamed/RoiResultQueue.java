/*
 * Keeps a newest-first history of per-frame region detections, with null for frames where nothing
 * was found. It uses that history to judge whether detection is stable and to correct the corners
 * of a captured picture. Producers call add or addEmptyResult once per frame. checkSameArea tests
 * the three newest entries and, on success, remembers the newest as lastResult;
 * adjustPicturePoints later converts that result into picture coordinates and may copy it over the
 * picture's corners. add, addEmptyResult, checkSameArea, isJumpy and hasTooManyNulls synchronize
 * on the queue itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class RoiResultQueue {

  private static final Logger3 logger = LoggerFactory.getLogger("ocr");
  /**
   * Index 0 is always the newest entry because both add methods insert at the front; entries are
   * removed only by clear.
   */
  private ArrayList<RoiResult> results = new ArrayList<RoiResult>();
  private int similarDelta = 13;
  private int jumpyDelta = 60;
  private RoiResult lastResult;
  private String similarLog;

  public RoiResultQueue(Context context) {
    logger.i("ROIResultQueue", "similarDelta = " + similarDelta);
    logger.i("ROIResultQueue", "jumpyDelta = " + jumpyDelta);
  }

  /**
   * 面积大小是否一致
   */
  private boolean isSameAreaSize(Point[] points, Point[] points2) {
    // Compares the length() of the lines through corners 0 and 2 and through corners 1 and 3; both
    // differences must be under 200.
    if (points == null || points2 == null || points.length != points2.length || points.length == 0) {
      return false;
    }
    Line left = new Line(points[0], points[2]);
    Line right = new Line(points[1], points[3]);
    Line left2 = new Line(points2[0], points2[2]);
    Line right2 = new Line(points2[1], points2[3]);
    long diffLeft = Math.abs(left.length() - left2.length());
    long diffRight = Math.abs(right.length() - right2.length());
    Log.i("ROIResultQueue", "sameAreaSize diffLeft = " + diffLeft);
    Log.i("ROIResultQueue", "sameAreaSize diffRight = " + diffRight);
    return diffLeft < 200 && diffRight < 200;
  }

  /**
   * 面积位置是否一致
   */
  private boolean isSameAreaLocation(Point[] points1, Point[] points2) {
    // Intersects the 0-2 and 1-3 lines of each quad and accepts when the two intersection points
    // are less than 30 apart.
    if (points1 == null || points2 == null || points1.length != points2.length || points1.length == 0) {
      return false;
    }
    Line line01Right = new Line(points1[0], points1[2]);
    Line line23Right = new Line(points1[1], points1[3]);
    Line line01Left = new Line(points2[0], points2[2]);
    Line line23Left = new Line(points2[1], points2[3]);
    Point crossRight = line01Right.intersect(line23Right);
    Point crossLeft = line01Left.intersect(line23Left);
    long diff = GeometryUtil.distance(crossRight, crossLeft);
    Log.i("ROIResultQueue", "sameAreaLocation DIFF = " + diff);
    return diff < 30;
  }

  /**
   * Maps the point in place: first a centered, aspect-preserving fit from the first size into
   * cameraSize, then the inverse of the second size's fit into cameraSize. Example: with first
   * size 720x1280 and second and camera sizes 1440x2560, (100,200) scales by 2 to (200,400), and
   * the identity inverse leaves it there.
   */
  public void convertPoint(Point point, ImageSize pictureSize, ImageSize previewSize, ImageSize cameraSize) {
    RectF rectPicture = new RectF(0, 0, pictureSize.getWidth(), pictureSize.getHeight());
    RectF rectPreview = new RectF(0, 0, previewSize.getWidth(), previewSize.getHeight());
    RectF rectCamera = new RectF(0, 0, cameraSize.getWidth(), cameraSize.getHeight());
    // A rect from the origin to the point is mapped so that its right and bottom edges carry the
    // transformed point.
    RectF rectPoint = new RectF(0, 0, point.x, point.y);

    Matrix matrix = new Matrix();
    matrix.setRectToRect(rectPicture, rectCamera, Matrix.ScaleToFit.CENTER);
    matrix.mapRect(rectPoint);
    matrix.setRectToRect(rectPreview, rectCamera, Matrix.ScaleToFit.CENTER);
    matrix.invert(matrix);
    matrix.mapRect(rectPoint);
    point.set((int) rectPoint.right, (int) rectPoint.bottom);
  }

  public void add(RoiResult result) {
    synchronized (this) {
      results.add(0, result);
    }
  }

  /**
   * 用上次预览结果矫正拍照的点数据
   */
  public void adjustPicturePoints(Point[] pointsPicture, ImageSize pictureSize, ImageSize previewSize, ImageSize cameraSize) {
    // Needs lastResult from a successful checkSameArea. Returns without changes when calibration
    // is off or the picture and preview ratios are not exactly equal.
    if (!DebugConfig.pictureCalibration) {
      return;
    }
    Log.i("ROIResultQueue", "pictureSize = " + pictureSize);
    Log.i("ROIResultQueue", "previewSize = " + previewSize);
    Log.i("ROIResultQueue", "max camera resolution = " + cameraSize);
    Log.i("ROIResultQueue", "picture point = " + Arrays.toString(pointsPicture));
    // The points are copied because convertPoint changes them in place, which would otherwise
    // alter lastResult.
    Point[] lastPointsPreview = new Point[4];
    for (int i = 0; i < lastPointsPreview.length; i++) {
      Point cp1 = lastResult.getPoints()[i];
      lastPointsPreview[i] = new Point(cp1.x, cp1.y);
    }
    Log.i("ROIResultQueue", "last preview points = " + Arrays.toString(lastPointsPreview));
    float maxPictureRatio = cameraSize.getRatio();
    float previewRatio = previewSize.getRatio();
    float pictureRatio = pictureSize.getRatio();
    logger.i("ROIResultQueue", "ratioPicture = " + pictureRatio);
    logger.i("ROIResultQueue", "ratioPreview = " + previewRatio);
    logger.i("ROIResultQueue", "ratioResolution = " + maxPictureRatio);
    if (pictureRatio != previewRatio) {
      return;
    }
    for (int i = 0; i < lastPointsPreview.length; i++) {
      convertPoint(lastPointsPreview[i], previewSize, pictureSize, cameraSize);
    }
    boolean sameAreaSize = isSameAreaSize(lastPointsPreview, pointsPicture);
    boolean sameAreaLocation = isSameAreaLocation(lastPointsPreview, pointsPicture);
    logger.i("ROIResultQueue", "sameAreaSize = " + sameAreaSize + " sameAreaLocation = " + sameAreaLocation);
    // Picture corners are kept only when the sizes agree but the locations differ; in every other
    // case they are overwritten with the converted preview corners.
    if (sameAreaSize && !sameAreaLocation) {
      return;
    }
    for (int i = 0; i < pointsPicture.length; i++) {
      pointsPicture[i].x = lastPointsPreview[i].x;
      pointsPicture[i].y = lastPointsPreview[i].y;
    }
    logger.i("ROIResultQueue", "after adjust picture point = " + Arrays.toString(pointsPicture));
  }

  public long getMinLine(RoiResult result) {
    if (result == null) {
      return -1;
    }
    return result.getMinEdgeLength();
  }

  public String getSummary() {
    return "";
  }

  public void clear() {
    results.clear();
  }

  public void addEmptyResult() {
    synchronized (this) {
      results.add(0, null);
    }
  }

  public String getLastSameAreaLog() {
    return similarLog;
  }

  public boolean checkSameArea() {
    synchronized (this) {
      int theHead = 0;
      int headSpan = 3;
      // Needs at least three entries and a non-null newest entry. The newest must be within
      // similarDelta of each of the next two, so a null among those two fails the check.
      if (results.size() < theHead + headSpan) {
        Log.i("ROIResultQueue", "Not enough results");
        return false;
      }
      RoiResult cur = getNewestResult();
      if (cur == null) {
        return false;
      }
      long minLine = getMinLine(cur);
      int factor = 13;
      similarDelta = factor;
      Log.i("ROIResultQueue", "minLine = " + minLine);

      for (int i = theHead + 1; i < theHead + headSpan; i++) {
        boolean similar = cur.isSimilarTo(results.get(i), similarDelta);
        similarLog = cur.getCompareLog();
        if (!similar) {
          Log.i("ROIResultQueue", "seemSameArea: not similar");
          return false;
        }
        Log.i("ROIResultQueue", "===seemSameArea: is similar");
      }
      Log.i("ROIResultQueue", "seemSameArea: is similar");
      // Only a fully similar run updates lastResult, which adjustPicturePoints relies on.
      this.lastResult = cur;
      return true;
    }
  }

  public boolean isJumpy() {
    synchronized (this) {
      int theHead = 0;
      int headSpan = 3;
      if (results.size() < theHead + headSpan) {
        Log.i("ROIResultQueue", "jumpyArea not enough item");
        return false;
      }
      // Jumpy means the three newest entries are all null.
      if (hasTooManyNulls(headSpan, headSpan)) {
        Log.i("ROIResultQueue", "jumpyArea too much empty");
        return true;
      }
      Log.i("ROIResultQueue", "jumpyArea not Too much empty");
      return false;
    }
  }

  public RoiResult getNewestResult() {
    return results.get(0);
  }

  /**
   * Counts the nulls among the first all entries and returns true when there are at least nullNum;
   * a history shorter than all gives false.
   */
  public boolean hasTooManyNulls(int all, int nullNum) {
    synchronized (this) {
      if (results.size() < all) {
        return false;
      }
      int nullCount = 0;
      for (int i = 0; i < all; i++) {
        if (results.get(i) == null) {
          ++nullCount;
        }
      }
      Log.i("ROIResultQueue", "containTooMuchNull all = " + all + " nullNum =" + nullNum);
      return nullCount >= nullNum;
    }
  }
}
