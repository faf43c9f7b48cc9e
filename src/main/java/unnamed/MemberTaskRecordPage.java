/*
 * Holds one page of member task records, with the cursor for the next request and a flag for
 * whether more remain. MemberSnsTaskRecordListFetcher builds it from service replies, using an
 * empty list, an empty cursor and a false flag after a failure. Equality and hashing cover all
 * three fields.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.List;

@KeepAnnotation
public final class MemberTaskRecordPage {
    /**
     * Kept as passed in. The fetcher passes the service's list on success or a new empty list on
     * error.
     */
    private final List<Wxtimeline.MemberTaskRecord> taskRecordList;
    private final String nextSeq;
    private final boolean hasMore;

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final List<Wxtimeline.MemberTaskRecord> getTaskRecordList() {
        return this.taskRecordList;
    }

    public final String getNextSeq() {
        return this.nextSeq;
    }

    /**
     * The list and cursor must not be null; the fetcher substitutes an empty string for a null
     * cursor.
     */
    public MemberTaskRecordPage(List<Wxtimeline.MemberTaskRecord> taskRecordList, String next_seq, boolean hasMore) {
        super();
        Preconditions.checkParameterIsNotNull(taskRecordList, "taskRecordList");
        Preconditions.checkParameterIsNotNull(next_seq, "next_seq");
        this.taskRecordList = taskRecordList;
        this.nextSeq = next_seq;
        this.hasMore = hasMore;
    }

    @Override
    public boolean equals(Object other) {
        // Identity is checked first. Then the other object must be a MemberTaskRecordPage equal in
        // list, cursor and flag.
        if (this != other) {
            if (other instanceof MemberTaskRecordPage) {
                if (Preconditions.areEqual(this.taskRecordList, ((MemberTaskRecordPage)other).taskRecordList) && Preconditions.areEqual(this.nextSeq, ((MemberTaskRecordPage)other).nextSeq) && this.hasMore == ((MemberTaskRecordPage)other).hasMore) {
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
        if (this.nextSeq != null) {
            seqHash = this.nextSeq.hashCode();
        }
        boolean hasMoreFlag = this.hasMore;
        if (this.hasMore) {
            hasMoreFlag = true;
        }
        // For example, list hash 1, cursor hash 2 and hasMore true give (1*31+2)*31+1 = 1024.
        return (listHash * 31 + seqHash) * 31 + (hasMoreFlag ? 1 : 0);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("MomentsEnterpriseMembersMsgListResp(taskRecordList=");
        builder.append(this.taskRecordList);
        builder.append(", next_seq=");
        builder.append(this.nextSeq);
        builder.append(", hasMore=");
        builder.append(this.hasMore);
        builder.append(")");
        return builder.toString();
    }
}
