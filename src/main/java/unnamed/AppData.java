package unnamed;

/** One enterprise app as the app lists show it: a list row whose picture falls back to an icon resource. */
public class AppData extends BaseListItem {

    private int iconResource;
    private int displayMode;

    /** The app's detail from the server; none for a row that is not an app. */
    public com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail getCorpAppDetail() {
        return null;
    }

    public com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail getAppDetail() {
        return getCorpAppDetail();
    }

    /** How the row shows the app's picture: 0 prefers the server's image, others the stored one. */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getImageMode() {
        return displayMode;
    }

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
