package unnamed;

import android.graphics.BitmapFactory;

public class ImageOptionsUtil {

    /**
     * Reads only the bounds of the image file: outWidth and outHeight are -1 when the file is not
     * a readable image.
     */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
