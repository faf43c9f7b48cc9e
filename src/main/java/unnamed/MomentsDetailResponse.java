/*
 * Holds the result of a detail request: optional SnsInfoL data, a numeric error code and an error
 * message. Equality, hashing and toString cover all three fields.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WxtimelineModel;

@KeepAnnotation
public final class MomentsDetailResponse {
    private WxtimelineModel.SnsInfoL snsInfo;
    private int errorCode;
    private String errorMsg;

    /**
     * No argument is checked, so the info and the message may be null.
     */
    public MomentsDetailResponse(WxtimelineModel.SnsInfoL snsInfo, int errorCode, String errorMsg) {
        this.snsInfo = snsInfo;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public final WxtimelineModel.SnsInfoL getSnsInfo() {
        return snsInfo;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MomentsDetailResponse) {
                MomentsDetailResponse otherDetailResponse = (MomentsDetailResponse) other;
                // All three fields must match, so two responses with the same info and code but
                // different messages are unequal.
                if (Preconditions.areEqual(this.snsInfo, otherDetailResponse.snsInfo) && this.errorCode == otherDetailResponse.errorCode && Preconditions.areEqual(this.errorMsg, otherDetailResponse.errorMsg)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        WxtimelineModel.SnsInfoL snsInfo = this.snsInfo;
        int snsHashCode = 0;
        int snsInfoCode = snsInfo != null ? snsInfo.hashCode() : 0;

        // Integer.hashCode returns the value itself, so the code enters the hash unchanged.
        int errorCodeHashCode = Integer.hashCode(this.errorCode);

        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            snsHashCode = errorMsg.hashCode();
        }
        // Null info or message count as 0: no info, error code 5 and no message give (0*31+5)*31+0
        // = 155.
        return (snsInfoCode * 31 + errorCodeHashCode) * 31 + snsHashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MomentsDetailResponnse(snsInfoL=");
        sb.append(this.snsInfo);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", errorMsg=");
        sb.append(this.errorMsg);
        sb.append(")");
        return sb.toString();
    }
}
