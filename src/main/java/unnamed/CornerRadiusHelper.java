/*
 * Stateless singleton that reads four corner radii from a TypedArray and turns a CornerRadiusData
 * into a rounded-rectangle Path.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CornerRadiusHelper {
    public static final CornerRadiusHelper INSTANCE = new CornerRadiusHelper();

    private CornerRadiusHelper() {
    }

    /**
     * Resets the path first so repeated calls do not stack shapes. The eight-value array gives an
     * x and a y radius per corner, clockwise from top-left, so each corner is circular and
     * bottom-right comes before bottom-left.
     */
    public final void buildRoundRectPath(CornerRadiusData cornerRadius, RectF rectF, Path path) {
        Intrinsics.checkParameterIsNotNull(cornerRadius, "cornerRadius");
        Intrinsics.checkParameterIsNotNull(rectF, "rectF");
        Intrinsics.checkParameterIsNotNull(path, "path");
        path.reset();
        path.addRoundRect(rectF, new float[]{cornerRadius.getTopLeftRadius(), cornerRadius.getTopLeftRadius(), cornerRadius.getTopRightRadius(), cornerRadius.getTopRightRadius(), cornerRadius.getBottomRightRadius(), cornerRadius.getBottomRightRadius(), cornerRadius.getBottomLeftRadius(), cornerRadius.getBottomLeftRadius()}, Path.Direction.CW);
        path.close();
    }

    /**
     * Index 2 is the shared fallback and itself defaults to 0. Indices 3, 4, 0 and 1 override
     * top-left, top-right, bottom-left and bottom-right. With only index 2 set to 8, all four
     * radii are 8.
     */
    public final CornerRadiusData readCornerRadius(TypedArray array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        float defValue = array.getDimension(2, 0.0f);
        return new CornerRadiusData(array.getDimension(3, defValue), array.getDimension(4, defValue), array.getDimension(0, defValue), array.getDimension(1, defValue));
    }

    /**
     * Uses the same index mapping and fallback as readCornerRadius.
     */
    public final CornerRadiusData readCornerRadiusFromArray(TypedArray array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        float defValue = array.getDimension(2, 0.0f);
        return new CornerRadiusData(array.getDimension(3, defValue), array.getDimension(4, defValue), array.getDimension(0, defValue), array.getDimension(1, defValue));
    }
}
