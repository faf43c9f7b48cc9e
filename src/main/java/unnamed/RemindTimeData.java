/*
 * Immutable reminder entry holding min, remindId and method, with equality, hashing and text over
 * all three.
 */
package unnamed;

@KeepAnnotation
public final class RemindTimeData {
    private final int method;
    private final int min;
    private final long remindId;

    public RemindTimeData(int min, long remindId, int method) {
        this.min = min;
        this.remindId = remindId;
        this.method = method;
    }

    public final int getMin() {
        return this.min;
    }

    public final long getRemindId() {
        return this.remindId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemindTimeData) {
                RemindTimeData remindTimeData = (RemindTimeData) other;
                // All three fields must match, so the same min and remindId with a different
                // method are unequal.
                if (this.min == remindTimeData.min && this.remindId == remindTimeData.remindId && this.method == remindTimeData.method) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.min);
        // Folds min, then remindId through Long.hashCode, then method, multiplying by 31 at each
        // step. For example, min 0, remindId 0 and method 1 hash to 1.
        return Integer.hashCode(this.method) + ((result * 31) + Long.hashCode(this.remindId)) * 31;
    }

    @Override
    public String toString() {
        return "RemindTimeData(min=" + this.min + ", remindId=" + this.remindId + ", method=" + this.method + ")";
    }
}
