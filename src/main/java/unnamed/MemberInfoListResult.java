/*
 * Holds one page of member info records from a paged fetch, with the cursor for the next request
 * and a flag for whether more pages remain. MemberSnsTaskConfirmListFetcher fills it from its
 * service callbacks. Equality and hashing cover the list, the cursor and the flag.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.List;

@KeepAnnotation
public final class MemberInfoListResult {
    /**
     * Stored as given, not copied. After a failed fetch it may still hold whatever non-null list
     * the service returned.
     */
    private final List<Wxtimeline.MemberInfo> taskRecordList;
    private final String seq;
    private final boolean hasMore;

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final String getSeq() {
        return this.seq;
    }

    public final List<Wxtimeline.MemberInfo> getTaskRecordList() {
        return this.taskRecordList;
    }

    /**
     * Rejects a null list or a null cursor. The fetcher passes an empty string rather than null
     * when no cursor is known.
     */
    public MemberInfoListResult(List<Wxtimeline.MemberInfo> taskRecordList, String seq, boolean hasMore) {
        super();
        Preconditions.checkParameterIsNotNull(taskRecordList, "taskRecordList");
        Preconditions.checkParameterIsNotNull(seq, "seq");
        this.taskRecordList = taskRecordList;
        this.seq = seq;
        this.hasMore = hasMore;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once. Otherwise the other object must be this type and
        // match on all three fields.
        if (this != other) {
            if (other instanceof MemberInfoListResult) {
                if (Preconditions.areEqual(this.taskRecordList, ((MemberInfoListResult)other).taskRecordList) && Preconditions.areEqual(this.seq, ((MemberInfoListResult)other).seq) && this.hasMore == ((MemberInfoListResult)other).hasMore) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int listHash;
        if (this.taskRecordList != null) {
            listHash = this.taskRecordList.hashCode();
        } else {
            listHash = 0;
        }
        int seqHash = 0;
        if (this.seq != null) {
            seqHash = this.seq.hashCode();
        }
        boolean hasMoreFlag = this.hasMore;
        if (this.hasMore) {
            hasMoreFlag = true;
        }
        // A null field contributes 0. For example, list hash 0, seq hash 5 and hasMore false give
        // (0*31+5)*31+0 = 155.
        return (listHash * 31 + seqHash) * 31 + (hasMoreFlag ? 1 : 0);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("MomentsEnterpriseMembersMomentsDetailRsp(taskRecordList=");
        builder.append(this.taskRecordList);
        builder.append(", seq=");
        builder.append(this.seq);
        builder.append(", hasMore=");
        builder.append(this.hasMore);
        builder.append(")");
        return builder.toString();
    }
}
