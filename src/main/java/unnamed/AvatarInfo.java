package unnamed;

/** Who a call member's tile shows: the member and the picture for its avatar. */
public class AvatarInfo {
    public long vid;
    public String name;
    public String headurl;
}
