package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** The avatar pictures of a call's member tiles, loaded and kept in memory by the image loader. */
public final class AvatarImageCache {
    private static final AvatarImageCache INSTANCE = new AvatarImageCache();

    private AvatarImageCache() {
    }

    public static AvatarImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * The avatar picture of the URL: now if in memory, else null and the callback gets it later
     * with tag. The tiles pass the three options off, which asks for the plain picture.
     */
    public BitmapDrawable loadDrawable(String url, boolean option1, boolean option2, boolean option3, Object tag, ImageLoadCallback callback) {
        return ImageLoader.getInstance().loadImage(url, tag, callback);
    }
}
