/*
 * Request for one page of dispatched tasks, holding the seq cursor to continue from and the page
 * size; equality and hash cover both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata
public final class MomentsEnterpriseListReq {
    private final String seq;
    private final int limit;

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MomentsEnterpriseListReq) && Intrinsics.areEqual((Object) this.seq, (Object) ((MomentsEnterpriseListReq) obj).seq) && this.limit == ((MomentsEnterpriseListReq) obj).limit;
        }
        return true;
    }

    public int hashCode() {
        return ((this.seq != null ? this.seq.hashCode() : 0) * 31) + Integer.hashCode(this.limit);
    }

    public MomentsEnterpriseListReq(String seq, int limit) {
        // A null seq is rejected here; the defaulting constructor below supplies an empty seq
        // instead.
        Intrinsics.checkParameterIsNotNull(seq, "seq");
        this.seq = seq;
        this.limit = limit;
    }

    public MomentsEnterpriseListReq(String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask selects the default seq and bit 2 the default limit 20; mask 2 with
        // "abc" and 5 gives seq "abc" and limit 20.
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? 20 : i);
    }

    public MomentsEnterpriseListReq() {
        // Mask 3 applies both defaults, giving an empty seq and limit 20.
        this(null, 0, 3, null);
    }

    public final String getSeq() {
        return this.seq;
    }

    public final int getLimit() {
        return this.limit;
    }

    public String toString() {
        return "MomentsEnterpriseListReq(seq=" + this.seq + ", limit=" + this.limit + ")";
    }
}
