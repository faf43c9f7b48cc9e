/*
 * Immutable request value naming the space whose member list is wanted. Equality and hash code
 * depend only on that space, and a null space is allowed, hashing to 0.
 */
package unnamed;

@KeepAnnotation
public final class MemberListRequest {

    private final QyDiskFile space;

    public MemberListRequest(QyDiskFile space) {
        this.space = space;
    }

    public final QyDiskFile getSpace() {
        return this.space;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be this type with
        // an equal space.
        if(this != other) {
            if(other instanceof MemberListRequest && Preconditions.areEqual(this.space, ((MemberListRequest)other).space)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        QyDiskFile space = this.space;
        return space != null? space.hashCode():0;
    }

    @Override
    public String toString() {
        return "QyDiskMemberListReq(space=" + this.space + ")";
    }

}
