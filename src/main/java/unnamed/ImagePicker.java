package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** Picks a picture. */
public class ImagePicker {

    /** The picture chosen: its address and the path of its file. */
    public static class ImageItem {
        public String url;
        public String localPath;
    }

    /** The image picker's params: one picture. */
    public static class ImagePickerParams extends PickerParams<ImageItem> {
        @Override
        public void send() {
            pickDocuments("image/*", false);
        }

        @Override
        protected ImageItem toResult(Intent data) {
            List<Uri> uris = uris(data);
            if (uris.isEmpty()) {
                return null;
            }
            ImageItem item = new ImageItem();
            item.url = uris.get(0).toString();
            item.localPath = AppInteractHelper.getRealSharePath(uris.get(0));
            return item;
        }
    }
}
