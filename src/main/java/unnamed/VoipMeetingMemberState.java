/*
 * Immutable triple of a MemberInfo, an integer status and an integer compareNumber, compared and
 * hashed by all three. MemberInfo's value equality carries through, so two states built separately
 * for equal members with the same numbers are equal.
 */
package unnamed;

@KeepAnnotation
public final class VoipMeetingMemberState {

    @org.jetbrains.annotations.NotNull
    private final MemberInfo member;
	/**
	 * member state
	 *
	 * <p>
	 * 成员状态
	 * </p>
	 */
    private final int status;
    /**
     * Kept and returned unchanged; it takes part in equals and hashCode just as status does.
     */
    private final int compareNumber;

    public VoipMeetingMemberState(@org.jetbrains.annotations.NotNull MemberInfo member, int status, int compareNumber) {
        Preconditions.checkNotNullParameter(member, "member");
        this.member = member;
        this.status = status;
        this.compareNumber = compareNumber;
    }

    @org.jetbrains.annotations.NotNull
    public final MemberInfo getMember() {
        return this.member;
    }

    public final int getCompareNumber() {
        return this.compareNumber;
    }

    /**
     * The member is compared with Preconditions.areEqual, which brings in MemberInfo's
     * field-by-field equality before status and compareNumber are checked.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VoipMeetingMemberState) {
                VoipMeetingMemberState other = (VoipMeetingMemberState) obj;
                if (Preconditions.areEqual(this.member, other.member) && this.status == other.status && this.compareNumber == other.compareNumber) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Same 31-multiplier scheme as MemberInfo. Integer.hashCode returns the int itself, so status
     * 2 and compareNumber 3 give (h(member) * 31 + 2) * 31 + 3.
     */
    public int hashCode() {
        MemberInfo member = this.member;
        return ((((member != null ? member.hashCode() : 0) * 31) + Integer.hashCode(this.status)) * 31) + Integer.hashCode(this.compareNumber);
    }

    /**
     * Nests MemberInfo's own text, e.g. VoipMeetingMemberState(member=MemberInfo(vid=7, name=A,
     * headUrl=u), status=2, compareNumber=3).
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VoipMeetingMemberState(member=");
        builder.append(this.member);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", compareNumber=");
        builder.append(this.compareNumber);
        builder.append(")");
        return builder.toString();
    }
}
