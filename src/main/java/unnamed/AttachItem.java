package unnamed;

/**
 * One attachment in an attachment list: its name, size, icon, and where it is (a URL or a local
 * path). Each kind of attachment gives its own.
 */
public abstract class AttachItem {

    public abstract String getDisplayName();

    public abstract long getSize();

    public abstract String getUrl();

    /** The local file, or null when the attachment is only remote. */
    public String getLocalPath() {
        return null;
    }

    /** The kind's icon, a drawable resource; 0 for a picture shown from the file itself. */
    public int getIconResId() {
        return 0;
    }

    /** The picture shown until the attachment's own loads; 0 for none. */
    public int getDefaultImage() {
        return getIconResId();
    }
}
