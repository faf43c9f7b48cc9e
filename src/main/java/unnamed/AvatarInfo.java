package unnamed;

/** Who a call member's tile shows: the member and the picture for its avatar. */
public class AvatarInfo {
    public long vid;
    public String name;
    public String headurl;
    /** The member's decoded video frame: its engine member id, size, data and decode result. */
    public int memberId;
    public int w;
    public int h;
    public byte[] data;
    public int dataLength;
    public int ret;
}
