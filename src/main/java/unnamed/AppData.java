package unnamed;

/** One enterprise app as the app lists show it: a list row whose picture falls back to an icon resource. */
public class AppData extends BaseListItem {

    private int iconResource;

    @Override
    public void setImage(String imageUrl, int defaultImage) {
        super.setImage(imageUrl, defaultImage);
        iconResource = defaultImage;
    }

    /** The icon resource shown until (or instead of) the picture. */
    public int getIconResource() {
        return iconResource;
    }
}
