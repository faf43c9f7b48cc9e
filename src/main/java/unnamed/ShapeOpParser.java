/*
 * Turns a decoded shape operation into a BaseShape. It checks the point list, creates the shape,
 * and sets its page, its red color and its fade timer. It then feeds the first point to moveTo and
 * the rest to lineTo.
 */
package unnamed;

public class ShapeOpParser {

    public static BaseShape createArrow(int type) {
        // Returns a new ArrowShape for every type value.
        return new ArrowShape();
    }

    public static BaseShape parseShape(int opIndex, int page, VoipProto.ShapeOp op) {
        try {
            // Points come as x,y pairs, so the count must be even and at least 2.
            if (op.points.length < 2 || op.points.length % 2 != 0) {
                Logger2.t("RichPushActivity", "ShareDocOperation_Shape BAD positions N-Tuple sequence, format [x1, y1...] err?");
                return null;
            }

            BaseShape shape = createArrow(op.shape);
            shape.setPage(page);

            // Opaque red in ARGB.
            shape.setColor(0xFFFF0000);

            // Only a completed operation starts the one-second fade; other shapes stay fully
            // opaque.
            if (op.complete != 0) {
                shape.start();
            }

            // 坐标以万分之一为单位
            float startX = op.points[0] * 0.0001f;
            // For example, a raw value of 5000 becomes 0.5.
            float startY = op.points[1] * 0.0001f;
            shape.moveTo(startX, startY);

            for (int i = 2; i < op.points.length; i += 2) {
                float sx = op.points[i + 0] * 0.0001f;
                float sy = op.points[i + 1] * 0.0001f;

                shape.lineTo(sx, sy);
            }
            shape.opIndex = opIndex;
            return shape;

        } catch (Exception ex) {
            // Any error, such as null points, gives null.
            Logger2.t("RichPushActivity", "parseShareDocOperation_Gesture err: ", ex);
            return null;
        }
    }
}
