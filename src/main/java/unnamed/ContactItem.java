/*
 * List entry of kind 3 that holds a contact's name and photo URL, both fixed at construction, plus
 * a vid that is set separately.
 */
package unnamed;

public class ContactItem extends ListItem3 {
    private String name;
    private String photoUrl;
    /**
     * Neither constructor sets vid, so it stays 0 until setVid is called.
     */
    private long vid;

    public ContactItem() {
        super(3);
    }

    public ContactItem(String photoUrl, String name) {
        super(3);
        this.photoUrl = photoUrl;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public long getVid() {
        return this.vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

}
