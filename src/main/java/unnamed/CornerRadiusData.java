/*
 * Mutable value holding one float radius per corner, with value-based equals, hashCode and
 * toString.
 */
package unnamed;

import kotlin.Metadata;

@Metadata
public final class CornerRadiusData {
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float topLeftRadius;
    private float topRightRadius;

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right. That is not the clockwise
     * order Path.addRoundRect uses, so CornerRadiusHelper reorders them.
     */
    public CornerRadiusData(float topLeftRadius2, float topRightRadius2, float bottomLeftRadius2, float bottomRightRadius2) {
        this.topLeftRadius = topLeftRadius2;
        this.topRightRadius = topRightRadius2;
        this.bottomLeftRadius = bottomLeftRadius2;
        this.bottomRightRadius = bottomRightRadius2;
    }

    public final float getTopLeftRadius() {
        return this.topLeftRadius;
    }

    public final float getTopRightRadius() {
        return this.topRightRadius;
    }

    public final float getBottomLeftRadius() {
        return this.bottomLeftRadius;
    }

    public final float getBottomRightRadius() {
        return this.bottomRightRadius;
    }

    public final void setTopLeftRadius(float f) {
        this.topLeftRadius = f;
    }

    public final void setTopRightRadius(float f) {
        this.topRightRadius = f;
    }

    public final void setBottomLeftRadius(float f) {
        this.bottomLeftRadius = f;
    }

    public final void setBottomRightRadius(float f) {
        this.bottomRightRadius = f;
    }

    /**
     * Folds the four radii in field order with multiplier 31. This matches equals, because
     * Float.hashCode and Float.compare both go by the float's bits. The fields are mutable, so
     * changing a radius after the object is stored in a hash-based collection changes its hash,
     * and the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        return (((((Float.hashCode(this.topLeftRadius) * 31) + Float.hashCode(this.topRightRadius)) * 31) + Float.hashCode(this.bottomLeftRadius)) * 31) + Float.hashCode(this.bottomRightRadius);
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==. For
     * example, radii (0,0,0,0) and (-0,0,0,0) are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CornerRadiusData) {
                CornerRadiusData cornerRadiusData = (CornerRadiusData) other;
                if (!(Float.compare(this.topLeftRadius, cornerRadiusData.topLeftRadius) == 0 && Float.compare(this.topRightRadius, cornerRadiusData.topRightRadius) == 0 && Float.compare(this.bottomLeftRadius, cornerRadiusData.bottomLeftRadius) == 0 && Float.compare(this.bottomRightRadius, cornerRadiusData.bottomRightRadius) == 0)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "CornerRadiusData(topLeftRadius=" + this.topLeftRadius + ", topRightRadius=" + this.topRightRadius + ", bottomLeftRadius=" + this.bottomLeftRadius + ", bottomRightRadius=" + this.bottomRightRadius + ")";
    }
}
