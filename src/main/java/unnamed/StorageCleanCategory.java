package unnamed;

/** A category of the storage-clean screen: its name, a line about its size, and its picture. */
public class StorageCleanCategory implements Comparable<StorageCleanCategory> {

    private final String name;
    private final String subTitle;
    private final String photo;
    private final int iconResId;

    public StorageCleanCategory(String name, String subTitle, String photo, int iconResId) {
        this.name = name;
        this.subTitle = subTitle;
        this.photo = photo;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** The picture's address, or null to show the icon. */
    public String getPhoto() {
        return photo;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int compareTo(StorageCleanCategory other) {
        return name.compareTo(other.name);
    }
}
