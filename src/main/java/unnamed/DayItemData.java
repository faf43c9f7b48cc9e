/*
 * Pairs a day description with its position, with equality and hashing over both. Two items at the
 * same position with different days are unequal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class DayItemData {
    private final DayDescData dayDescData;
    private final int dayPos;

    public DayItemData(DayDescData dayDescData, int dayPos) {
        this.dayDescData = dayDescData;
        this.dayPos = dayPos;
    }

    public final DayDescData getDayDescData() {
        return this.dayDescData;
    }

    public final int getDayPos() {
        return this.dayPos;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DayItemData) {
                DayItemData dayItemData = (DayItemData) other;
                // Day descriptions are compared with their own equals, so two separately built
                // days with identical fields count as equal. A null dayDescData only equals
                // another null.
                if (Intrinsics.areEqual(this.dayDescData, dayItemData.dayDescData) && this.dayPos == dayItemData.dayPos) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        DayDescData dayDescData = this.dayDescData;
        return ((dayDescData != null ? dayDescData.hashCode() : 0) * 31) + Integer.hashCode(this.dayPos);
    }

    @Override
    public String toString() {
        return "DayItemData(dayDescData=" + this.dayDescData + ", dayPos=" + this.dayPos + ")";
    }
}
