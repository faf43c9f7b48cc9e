package unnamed;

import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

/** A file an app sent: its name is the title, with its id and size. */
public class FileAppMessage extends AppMessageItem {

    private String fileMediaId = "";
    private String fileSize = "";

    @Override
    protected void parseMessage(final AppMessage message) {
        WwWebmsg.WebMsgContent content = message.getInfo().msg;
        if (content != null && content.file != null) {
            setTitle(BytesUtil.asString(content.file.fileName));
            fileMediaId = BytesUtil.asString(content.file.mediaId);
            fileSize = com.tencent.wework.common.utils.FileUtil.formatFileSize(content.file.size);
        }
    }

    @Override
    public String getFileMediaId() {
        return fileMediaId;
    }

    @Override
    public String getFileSize() {
        return fileSize;
    }
}
