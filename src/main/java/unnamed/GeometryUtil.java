/*
 * Handles four-corner shapes stored either as Point[4] or as an int[8] of x,y pairs, with
 * converters between the two forms. rotatePoints turns corners in place inside a w-by-h image, and
 * isQuadrilateral checks that the two diagonals cross.
 */
package unnamed;

import android.graphics.Point;
import android.util.Log;

public class GeometryUtil {
    public GeometryUtil() {
    }

    /**
     * For w=100 and h=50, the point (10,20) becomes (30,10) at 90 degrees, (90,30) at 180 and
     * (20,90) at 270. Here w and h are the image size before rotation.
     */
    public static void rotatePoints(Point[] points, int degree, int w, int h) {
        Log.i("MathUtil", "rotatePoints  begin = " + degree);

        if (degree % 360 == 0) {
            return;
        }

        for (int i = 0; i < points.length; ++i) {
            int x = points[i].x;
            // The 180 test comes before the 270 test, so 540 takes the 180 branch while 270 fails
            // it and reaches the next test.
            if (degree % 180 == 0) {
                points[i].x = w - x;
                points[i].y = h - points[i].y;
            } else if (degree % 270 == 0) {
                points[i].x = points[i].y;
                points[i].y = w - x;
            } else {
                points[i].x = h - points[i].y;
                points[i].y = x;
            }
        }

        Log.i("MathUtil", "rotatePoints  end = " + degree);
    }

    // true when test1 and test2 lie on the same side of the line through p1 and p2 (or on it)
    private static boolean isOnSameSide(Point p1, Point p2, Point test1, Point test2) {
        // Builds the line y = kx + b through p1 and p2, with b truncated to an int. The sign of kx
        // + b - y tells which side a point is on, so a product of zero or more means the same side
        // or on the line.
        float k = (float) (p2.y - p1.y) / (p2.x - p1.x);
        int b = p2.y - (int) (p2.x * k);
        return (k * test1.x + b - test1.y) * (k * test2.x + b - test2.y) >= 0.0F;
    }

    /**
     * Reads the first eight values as four x,y pairs; a shorter array throws.
     */
    public static Point[] toPoints(int[] data) {
        Point[] points = new Point[4];

        for (int i = 0; i < points.length; ++i) {
            Point point = new Point();
            point.x = data[i * 2];
            point.y = data[i * 2 + 1];
            points[i] = point;
        }

        return points;
    }

    public static long distance(Point p1, Point p2) {
        // The result is truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives 1.
        Double d = Math.sqrt(Math.pow((double) (p1.x - p2.x), 2.0D) + Math.pow((double) (p1.y - p2.y), 2.0D));
        return d.longValue();
    }

    public static int[] toIntArray(Point[] points) {
        // Always eight slots; more than four points throws and fewer leave trailing zeros.
        int[] data = new int[8];

        for (int i = 0; i < points.length; ++i) {
            data[i * 2] = points[i].x;
            data[i * 2 + 1] = points[i].y;
        }

        return data;
    }

    public static String pointsToString(Point[] points) {
        // Returns null, not an empty string, for a null or empty array.
        if (points != null && points.length != 0) {
            StringBuilder sb = new StringBuilder();
            Point[] pointArray = points;
            int length = points.length;

            for (int i = 0; i < length; ++i) {
                Point pt = pointArray[i];
                sb.append("[" + pt.x + "," + pt.y + "]");
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    public static boolean isQuadrilateral(Point[] tempPoints) {
        // The corners must be given in order around the shape. For the square
        // (0,0),(10,0),(10,10),(0,10), the line through 0 and 2 is y=x. Point 1 gives 10 and point
        // 3 gives -10, and the negative product means they lie on opposite sides.
        return !isOnSameSide(tempPoints[0], tempPoints[2], tempPoints[1], tempPoints[3]) && !isOnSameSide(tempPoints[1], tempPoints[3], tempPoints[0], tempPoints[2]);
    }

}
