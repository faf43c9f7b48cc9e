/*
 * File message row: parseMessage copies the file's name, formatted size and media id, and picks a
 * file-type icon from the name.
 */
package unnamed;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.AppMessage;

public class FileMessageItem2 extends AppMessageItem {

    private String mDetail;
    private String mMediaId;

    private void setMediaId(final String mediaId) {
        mMediaId = mediaId;
    }

    @Override
    public String getFileMediaId() {
        return mMediaId;
    }

    @Override
    public String getFileSize() {
        return StringUtil.nullToEmpty(mDetail);
    }

    public void setFileSize(final String fileSize) {
        mDetail = fileSize;
    }

    protected void parseMessage(final AppMessage message) {
        setTitle(StringUtil.asString(message.getInfo().msg.file.fileName));
        setFileSize(FileUtil.formatFileSize(message.getInfo().msg.file.size));
        // Must follow setTitle, because the icon is chosen from the title just set.
        setImage("", UserStatHelper.getFileTypeImageResource(StringUtil.nullToEmpty(getTitle())));
        setMediaId(StringUtil.asString(message.getInfo().msg.file.mediaId));
        setViewType(3);
    }

}
