/*
 * Immutable request key naming the dispatched task whose confirmation lists are loaded; equality
 * and hash use only the sid, so two requests for the same task compare equal.
 */
package unnamed;

import kotlin.Metadata;

@Metadata
public final class MomentsEnterpriseDetailReq {
    private final long sid;

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MomentsEnterpriseDetailReq) && this.sid == ((MomentsEnterpriseDetailReq) obj).sid;
        }
        return true;
    }

    public int hashCode() {
        return Long.hashCode(this.sid);
    }

    public String toString() {
        return "MomentsEnterpriseDetailReq(sid=" + this.sid + ")";
    }

    public MomentsEnterpriseDetailReq(long sid) {
        this.sid = sid;
    }

    public final long getSid() {
        return this.sid;
    }
}
