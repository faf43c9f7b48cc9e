package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** Picks files of any kind. */
public class FilePicker {

    /** A file chosen: its address, path, and its key and MD5 when it is kept encrypted ("" for a plain file). */
    public static class FileItemInfo {
        public String url;
        public String path;
        public String aeskey = "";
        public String md5 = "";
    }

    /** The file picker's params: one file or several (at most maxCount); allowEdit lets a picked file be edited first. */
    public static class FilePickerParams extends PickerParams<FileItemInfo[]> {
        public boolean multiSelect;
        public int maxCount = 1;
        public boolean allowEdit;

        @Override
        public void send() {
            pickDocuments("*/*", multiSelect);
        }

        @Override
        protected FileItemInfo[] toResult(Intent data) {
            List<Uri> uris = uris(data);
            FileItemInfo[] files = new FileItemInfo[Math.min(uris.size(), maxCount)];
            for (int i = 0; i < files.length; i++) {
                files[i] = new FileItemInfo();
                files[i].url = uris.get(i).toString();
                files[i].path = AppInteractHelper.getRealSharePath(uris.get(i));
            }
            return files;
        }
    }
}
