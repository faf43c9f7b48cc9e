/*
 * Value holder for one wallpaper entry: the picture config plus its status and progress, or a
 * default marker. The constructor is private, so instances come only from the two factories.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwAllconfig;

public final class WallpaperPicState {
    public boolean isDefault;
    public WwAllconfig.WallPaperPic wallpaperPic;
    public float progress;
    public int status;

    public static WallpaperPicState create(WwAllconfig.WallPaperPic wallPaperPic, int status, float progress) {
        WallpaperPicState wallpaperPicState = new WallpaperPicState();
        wallpaperPicState.wallpaperPic = wallPaperPic;
        wallpaperPicState.status = status;
        wallpaperPicState.progress = progress;
        wallpaperPicState.isDefault = false;
        return wallpaperPicState;
    }

    /**
     * Default entry: no picture, progress 0, status 3.
     */
    public static WallpaperPicState createDefault() {
        WallpaperPicState wallpaperPicState = new WallpaperPicState();
        wallpaperPicState.isDefault = true;
        wallpaperPicState.status = 3;
        return wallpaperPicState;
    }

    private WallpaperPicState() {
    }

    /**
     * The URL appears only when a picture is present; progress is not printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.wallpaperPic != null) {
            sb.append(" url: ");
            sb.append(StringUtils.fromBytes(this.wallpaperPic.wallpaperUrl));
        }
        sb.append(" status: ");
        sb.append(this.status);
        sb.append(" isDefault: ");
        sb.append(this.isDefault);
        return sb.toString();
    }
}
