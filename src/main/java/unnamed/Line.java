/*
 * Models a line segment by two endpoints plus a slope k and an integer intercept b, which init
 * computes from the endpoints. The start and end fields are public and mutable, so moving an
 * endpoint leaves k and b stale until init is called again. The slope-based methods (valueYInX,
 * riseForRun, intersect and the growth checks) read those cached values, while length and the
 * distance methods work straight from the endpoints.
 */
package unnamed;

import android.graphics.Point;
import android.util.Log;

public class Line {

    public Point start;
    public Point end;

    public Line(int startX, int startY, int endX, int endY) {
        start = new Point(startX, startY);
        end = new Point(endX, endY);
        init();
    }

    public Line(Point start, Point end) {
        // Copies the coordinates so that later changes to the caller's Points do not move this
        // line.
        this.start = new Point(start.x, start.y);
        this.end = new Point(end.x, end.y);
        init();
    }

    private double distance(int x1, int y1, int x2, int y2) {
        return Math.sqrt((x1-x2) * (x1-x2) + (y1-y2) * (y1-y2));
    }

    /**
     * Treats the point and the two endpoints as a triangle: a is the distance from the point to
     * (x1,y1), b from the point to (x2,y2), and c from (x1,y1) to (x2,y2). The first test returns
     * zero only when c + b equals a exactly as doubles.
     */
    private double distanceToSegment(int coordinatePointX, int coordinatePointY, int x1, int y1, int x2, int y2) {
        // стороны треугольника
        double a = distance(coordinatePointX, coordinatePointY, x1, y1);
        double b = distance(coordinatePointX, coordinatePointY, x2, y2);
        double c = distance(x1, y1, x2, y2);

        // точка лежит на отрезке ?
        if (c + b == a) {
            return 0;
        }

        // An a near zero means the point sits on (x1,y1), so b and c are then equal.
        if (a <= 0.000001) {
            return b;
        }

        // тупой угол ?
        if (c * c >= a * a + b * b) {
            return b;
        }
        // тупой угол при вершине 1 ?
        if (b * b >= a * a + c * c) {
            return c;
        }

        // полупериметр
        double p = (a + b + c) / 2;
        // площадь (формула Герона)
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        // высота
        return 2 * s / a;
    }

    /**
     * Slope cached by init; it is NaN when both endpoints coincide, because 0/0 in float
     * arithmetic is NaN.
     */
    private float k;
    /**
     * Intercept truncated to int, e.g. endpoints (0,0) and (3,1) give k ≈ 0.333 and b = (int)(1 -
     * 1) = 0.
     */
    private int b;

    /**
     * False only for vertical lines, where k and b keep their previous values.
     */
    private boolean kDefined;

    public float valueYInX(int x) {
        Log.i("Line", "valueYInX K " + k);
        return k * x + b;
    }

    public float riseForRun(int c){
        return k * c;
    }

    public float runForRise(int c){
        // Float division, so a k of zero yields infinity, or NaN when c is also zero, rather than
        // throwing an exception.
        return c / k;
    }

    /**
     * Returns null for two vertical lines or for equal slopes; a vertical line plugs its start.x
     * into the other line's equation. Otherwise x = (b2 - b1) / (k1 - k2): k=1, b=0 against k=-1,
     * b=10 gives x = 5, y = 5.
     */
    public Point intersect(Line line) {
        if (!kDefined && !line.kDefined) {
            return null;
        }

        if (kDefined && line.kDefined && k == line.k) {
            return null;
        }

        if (!kDefined && line.kDefined) {
            int x = start.x;
            int y = (int) line.valueYInX(x);
            return new Point(x, y);
        }

        if (!line.kDefined && kDefined) {
            int x = line.start.x;
            int y = (int) valueYInX(x);
            return new Point(x, y);
        }

        float x = (line.b - b) / (k - line.k);
        float y = k * x + b;
        return new Point((int)x, (int)y);
    }

    public long pointDistance(Point a, Point b) {
        return (long) Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
    }

    public float getSlope() {
        return k;
    }

    /**
     * Shifts start 10 units right, following the slope only if isValid holds, and returns the
     * change in length: (0,0)-(20,0) moves start to (10,0), so the result is 10 - 20 = -10.
     */
    public long startGrowth(){
        long oldLength = length(); // длина отрезка до движения
        int newX = start.x + 10;
        int newY = start.y;
        if (isValid()) {
            newY = (int) (start.y + riseForRun(10));
        }
        Point newStart = new Point(newX, newY);
        long newLength = pointDistance(newStart, end); // новая длина отрезка

        Log.i("Line", "isValid = " + isValid() + "oldLength = " + oldLength
                + " newLength = " + newLength);
        return newLength - oldLength;
    }

    /**
     * Same as startGrowth but moves end: (0,0)-(20,0) gives 30 - 20 = 10.
     */
    public long endGrowth(){
        long oldLength = length(); // длина отрезка до движения
        int newX = end.x + 10;
        int newY = end.y;
        if (isValid()) {
            newY = (int) (end.y + riseForRun(10));
        }
        Point newEnd = new Point(newX, newY);
        long newLength = pointDistance(start, newEnd); // новая длина отрезка

        return newLength - oldLength;
    }

    public double segmentDistanceTo(int xTouch, int yTouch) {
        return distanceToSegment(start.x, start.y, end.x, end.y, xTouch, yTouch);
    }

    public double distanceFromStart(int xTouch, int yTouch) {
        // Truncated to a whole number by the long cast before being widened back to double.
        return (long) Math.sqrt(Math.pow(start.x - xTouch, 2) + Math.pow(start.y - yTouch, 2));
    }

    public double distanceFromEnd(int xTouch, int yTouch) {
        return (long) Math.sqrt(Math.pow(end.x - xTouch, 2) + Math.pow(end.y - yTouch, 2));
    }

    public void init() {
        // если вертикальная
        if (end.x - start.x == 0 && end.y != start.y) {
            kDefined = false;
        } else {
            kDefined = true;
            k = ((float) end.y - start.y) / ((float) end.x - start.x);
            b = (int) (end.y - k * end.x);
            Log.i("Line", "k = " + k + " b = " + b);
        }
    }

    public boolean isValid() {
        return kDefined && k != Integer.MAX_VALUE;
    }

    public long length() {
        return (long) Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));
    }

    @Override
    public String toString() {
        return "Line{" +
                "end=" + end +
                ", start=" + start +
                '}';
    }
}
