/*
 * One page of dispatched tasks as handed to the caller: the items, the seq cursor for the next
 * request and whether another page is expected. The callbacks set hasMore when the page reached
 * the requested limit. On failure they return an empty list with the request's old seq.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WxtimelineModel;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class MomentsEnterpriseListRsp {
    private final List<WxtimelineModel.MyDispatchDataL> list;
    private final String seq;
    private final boolean hasMore;

    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal when list, seq and hasMore all match.
            return (obj instanceof MomentsEnterpriseListRsp) && Intrinsics.areEqual(this.list, ((MomentsEnterpriseListRsp) obj).list) && Intrinsics.areEqual((Object) this.seq, (Object) ((MomentsEnterpriseListRsp) obj).seq) && this.hasMore == ((MomentsEnterpriseListRsp) obj).hasMore;
        }
        return true;
    }

    public int hashCode() {
        return ((((this.list != null ? this.list.hashCode() : 0) * 31) + (this.seq != null ? this.seq.hashCode() : 0)) * 31) + (this.hasMore ? 1 : 0);
    }

    public String toString() {
        return "MomentsEnterpriseListRsp(list=" + this.list + ", seq=" + this.seq + ", hasMore=" + this.hasMore + ")";
    }

    public MomentsEnterpriseListRsp(List<WxtimelineModel.MyDispatchDataL> list, String seq, boolean hasMore) {
        // Both list and seq must be non-null; the callbacks already throw on a null seq from the
        // service before reaching here.
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(seq, "seq");
        this.list = list;
        this.seq = seq;
        this.hasMore = hasMore;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final String getSeq() {
        return this.seq;
    }

    public final List<WxtimelineModel.MyDispatchDataL> getList() {
        return this.list;
    }
}
