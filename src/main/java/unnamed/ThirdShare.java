package unnamed;

import android.net.Uri;

import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.ArrayList;
import java.util.List;

/** What another app shares into this one. */
public class ThirdShare {

    /**
     * One share: its kind (shareType), where it came from (app, package, source id, share name), and
     * what it carries: text, files (uri, path, filePaths, mimeType), a link (title, description,
     * thumbnail), forwarded conversations, a location, or a mini program (path, type).
     */
    public static class ShareItem {
        public int shareType;
        public int type;
        public int fromId;
        public String shareName;
        public String sourceAppName;
        public String packageName;
        public String mimeType;
        public String text;
        public Uri uri;
        public String path;
        public List<String> filePaths = new ArrayList<>();
        public String mTitle;
        public String mDesc;
        public String thumbUrl;
        public byte[] thumbData;
        public List<WwRichmessage.ForwardMessage> forwardMessages;
        public WwRichmessage.LocationMessage locationMessage;
        public WWMediaMessage mediaMessage;
    }
}
