/*
 * Value wrapper around one SnsInfo; the constructor rejects null, and equals, hashCode and
 * toString all rest on that single field, so two wrappers are equal exactly when
 * Intrinsics.areEqual finds their SnsInfo values equal.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsInfo;
import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class MomentsEnterpriseContentData {
    private final SnsInfo snsInfo;

    public final SnsInfo getSnsInfo() {
        return this.snsInfo;
    }

    public MomentsEnterpriseContentData(SnsInfo snsInfo) {
        Intrinsics.checkParameterIsNotNull(snsInfo, "snsInfo");
        this.snsInfo = snsInfo;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof MomentsEnterpriseContentData) && Intrinsics.areEqual(this.snsInfo, ((MomentsEnterpriseContentData) obj).snsInfo));
    }

    @Override
    public int hashCode() {
        SnsInfo snsInfo = this.snsInfo;
        if (snsInfo != null) {
            return snsInfo.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "MomentsEnterpriseContentData(snsInfo=" + this.snsInfo + ")";
    }
}
