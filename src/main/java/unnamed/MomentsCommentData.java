/*
 * Value object pairing a comment record with an optional index, with equals, hashCode and toString
 * over both fields. The constructor rejects a null commentInfo, while index may be null.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsCommentInfo;
import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class MomentsCommentData {
    private final SnsCommentInfo commentInfo;
    private final Integer index;

    public final SnsCommentInfo getCommentInfo() {
        return this.commentInfo;
    }

    public final Integer getIndex() {
        return this.index;
    }

    public MomentsCommentData(SnsCommentInfo commentInfo, Integer index) {
        Intrinsics.checkParameterIsNotNull(commentInfo, "commentInfo");
        this.commentInfo = commentInfo;
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof MomentsCommentData) && Intrinsics.areEqual(this.commentInfo, ((MomentsCommentData) obj).commentInfo) && Intrinsics.areEqual(this.index, ((MomentsCommentData) obj).index));
    }

    @Override
    public int hashCode() {
        SnsCommentInfo snsCommentInfo = this.commentInfo;
        int hashCode = snsCommentInfo != null ? snsCommentInfo.hashCode() : 0;
        Integer num = this.index;
        // Computes 31 * hash(commentInfo) + hash(index), with null counting as 0, matching the two
        // fields equals compares; a comment hash of 10 and index 2 give 312.
        return (hashCode * 31) + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MomentsCommentData(commentInfo=" + this.commentInfo + ", index=" + this.index + ")";
    }
}
