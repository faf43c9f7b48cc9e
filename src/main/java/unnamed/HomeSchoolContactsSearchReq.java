/*
 * Holder for one search keyword. Equality, hash and text form all come from that keyword alone,
 * and a null keyword is allowed and hashes to 0.
 */
package unnamed;

@KeepAnnotation
public final class HomeSchoolContactsSearchReq {
    private final String keyword;

    public HomeSchoolContactsSearchReq(String keyword) {
        this.keyword = keyword;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HomeSchoolContactsSearchReq)) {
                return false;
            }
            if (!Preconditions.areEqual((Object) this.keyword, (Object) ((HomeSchoolContactsSearchReq) obj).keyword)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (this.keyword != null) {
            return this.keyword.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "HomeSchoolContactsSearchReq(keyword=" + this.keyword + ")";
    }
}
