/*
 * List item of type 0 with a member's photo URL, name and a settable vid; the no-argument
 * constructor leaves photo URL and name null and vid 0.
 */
package unnamed;

public class MemberData2 extends ListItem3{

    public MemberData2(String photoId, String name) {
        super(0);
        this.photoUrl = photoId;
        this.name = name;
    }
    public MemberData2() {
        super(0);
    }
    private String photoUrl;
    private String name;

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    private long vid;
    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

}
