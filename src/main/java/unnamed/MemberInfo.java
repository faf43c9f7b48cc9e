/*
 * Immutable value holding a member's vid, display name and photo url. Its equality, hashing and
 * text form are all built from those three fields, so two instances are equal exactly when all
 * three match.
 */
package unnamed;

/**
 * @param vid The member's vid
 * @param name The member's name
 * @param headUrl The member's photo url
 */
@KeepAnnotation
public final class MemberInfo {
    private final long vid;
    @org.jetbrains.annotations.NotNull
    private final String name;
    @org.jetbrains.annotations.NotNull
    private final String headUrl;

    public MemberInfo(long vid, @org.jetbrains.annotations.NotNull String name, @org.jetbrains.annotations.NotNull String headUrl) {
        Preconditions.checkNotNullParameter(name, "name");
        Preconditions.checkNotNullParameter(headUrl, "headUrl");
        this.vid = vid;
        this.name = name;
        this.headUrl = headUrl;
    }

    public final long getVid() {
        return this.vid;
    }

    @org.jetbrains.annotations.NotNull
    public final String getName() {
        return this.name;
    }

    @org.jetbrains.annotations.NotNull
    public final String getHeadUrl() {
        return this.headUrl;
    }

    /**
     * The same reference returns true at once. Otherwise only another MemberInfo with an equal vid
     * and Preconditions.areEqual name and headUrl matches, so a changed photo url alone makes two
     * members unequal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MemberInfo) {
                MemberInfo other = (MemberInfo) obj;
                if (this.vid == other.vid && Preconditions.areEqual((Object) this.name, (Object) other.name) && Preconditions.areEqual((Object) this.headUrl, (Object) other.headUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the field hashes as (h(vid) * 31 + h(name)) * 31 + h(headUrl), consistent with
     * equals; the null checks give 0 for a missing string.
     */
    public int hashCode() {
        int hashCode = Long.hashCode(this.vid);
        String str = this.name;
        int i = 0;
        int hashCode1 = str != null ? str.hashCode() : 0;
        String str2 = this.headUrl;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return (((hashCode * 31) + hashCode1) * 31) + i;
    }

    @org.jetbrains.annotations.NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MemberInfo(vid=");
        builder.append(this.vid);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", headUrl=");
        builder.append(this.headUrl);
        builder.append(")");
        return builder.toString();
    }
}
