/*
 * Holds the four corner points of a detected region and compares two regions corner by corner; the
 * queue uses isSimilarTo to decide whether consecutive detections match, and getMinEdgeLength to
 * get the shortest side.
 */
package unnamed;

import android.graphics.Point;
import android.util.Log;

public class RoiResult {

  private final Point[] points;
  private StringBuilder compareLog = new StringBuilder();

  public RoiResult(Point[] points) {
    if (points == null || points.length != 4) {
      throw new IllegalArgumentException("points invalid: " + (points == null ? null : points.length));
    }
    this.points = points;
  }

  /**
   * Euclidean distance truncated toward zero; for example, (0,0) to (3,4) gives 5.
   */
  private long distance(Point point1, Point point2) {
    return (long) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
  }

  /**
   * Pairs corners by index with no reordering and fails on the first pair farther apart than
   * delta; a distance exactly equal to delta still counts as similar.
   */
  public boolean isSimilarTo(RoiResult other, int delta) {
    if (other == null || other.getPoints() == null) {
      return false;
    }
    Log.i("ROIResult", "similarCompareTo_beta");
    final Point[] points2 = other.getPoints();
    if (DebugConfig.on) {
      // The log is reset and filled with the distances only when DebugConfig.on is set.
      compareLog.delete(0, compareLog.length());
    }
    for (int i = 0; i < points.length; i++) {
      long dist = Math.abs(distance(points[i], points2[i]));
      String msg = "Compare the " + i + " point between " + points[i] + " and " + points2[i] + " dist == " + dist;
      if (DebugConfig.on) {
        compareLog.append(dist).append(i == points.length - 1 ? "" : ", ");
      }
      if (dist > delta) {
        Log.i("ROIResult", "similar no delta = " + delta + " " + msg);
        return false;
      }
      Log.i("ROIResult", "similar yes delta = " + delta + " " + msg);
    }
    return true;
  }

  public String getCompareLog() {
    return compareLog.toString();
  }

  public Point[] getPoints() {
    return points;
  }

  /**
   * 最短边
   */
  public long getMinEdgeLength() {
    // Walks the closed outline 0-1, 1-2, 2-3, 3-0, using -1 as the marker for no edge measured
    // yet; a square with 100-pixel sides gives 100.
    if (points == null || points.length < 4) {
      return -1;
    }
    long minLen = -1;
    for (int i = 0; i < points.length; i++) {
      Point p1 = points[i];
      Point p2 = points[(i + 1) % points.length];
      long len = distance(p1, p2);
      if (len < minLen || minLen == -1) {
        minLen = len;
      }
    }
    return minLen;
  }

  @Override
  public String toString() {
    return String
        .format("ROIResult [%d,%d][%d,%d][%d,%d][%d,%d]", points[0].x, points[0].y, points[1].x, points[1].y, points[2].x, points[2].y, points[3].x,
                points[3].y);
  }
}
