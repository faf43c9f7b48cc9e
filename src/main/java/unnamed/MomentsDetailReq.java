/*
 * Holds a required operation key, optional SnsInfoL data and the onlyDb and useData flags, exposed
 * through getters with no setters. equals, hashCode and toString all cover the same four fields,
 * so two instances built from equal arguments compare equal, hash alike and print alike.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WxtimelineModel;

@KeepAnnotation
public final class MomentsDetailReq {
    private WxtimelineModel.SnsInfoL snsInfo;
    private WxtimelineModel.SnsOpKey opKey;
    private boolean onlyDb;
    private final boolean useData;

    public MomentsDetailReq(WxtimelineModel.SnsOpKey snsOpKey, WxtimelineModel.SnsInfoL snsInfo, boolean onlyDB, boolean useData) {
        // snsOpKey is checked for null here; snsInfo is not checked and may be null.
        Preconditions.checkNotNull(snsOpKey, "snsOpKey");
        this.opKey = snsOpKey;
        this.snsInfo = snsInfo;
        this.onlyDb = onlyDB;
        this.useData = useData;
    }

    public final WxtimelineModel.SnsInfoL getSnsInfo() {
        return snsInfo;
    }

    public final WxtimelineModel.SnsOpKey getOpKey() {
        return opKey;
    }

    public final boolean isOnlyDb() {
        return onlyDb;
    }

    public final boolean isUseData() {
        return useData;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MomentsDetailReq) {
                MomentsDetailReq otherDetailReq = (MomentsDetailReq) other;
                // Equal only when both keys, both infos and both flags match; the same instance
                // short-circuits to true above.
                if (Preconditions.areEqual(this.opKey, otherDetailReq.opKey) && Preconditions.areEqual(this.snsInfo, otherDetailReq.snsInfo)  && this.onlyDb == otherDetailReq.onlyDb && this.useData == otherDetailReq.useData) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        WxtimelineModel.SnsOpKey opKey = this.opKey;
        int opKeyCode = opKey != null ? opKey.hashCode() : 0;

        int infoHashCode = 0;
        WxtimelineModel.SnsInfoL snsInfo = this.snsInfo;
        if (snsInfo != null) {
            infoHashCode = snsInfo.hashCode();
        }

        int onlyDBHashCode = this.onlyDb ? 1 : 0;
        int useDataHashCode = this.useData ? 1 : 0;

        // Standard 31-multiplier fold in field order, with nulls and false counting as 0: an opKey
        // hash of 1 with no info, onlyDb true and useData false gives ((1*31+0)*31+1)*31+0 =
        // 29822.
        return ((opKeyCode * 31 + infoHashCode) * 31 + onlyDBHashCode) * 31 + useDataHashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MomentsDetailReq(snsOpKey=");
        sb.append(this.opKey);
        sb.append(", snsInfoL=");
        sb.append(this.snsInfo);
        sb.append(", onlyDB=");
        sb.append(this.onlyDb);
        sb.append(", useData=");
        sb.append(this.useData);
        sb.append(")");
        return sb.toString();
    }
}
