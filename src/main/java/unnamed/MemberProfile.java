package unnamed;

/**
 * Who a call member is: the vid, the kind of profile (1 for a colleague), the name and the avatar.
 */
public class MemberProfile {
    public long vid;
    public int profileType;
    public String username;
    public String headUrl;
}
