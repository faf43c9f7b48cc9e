package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The params of the picker of a file on the phone: the file comes back as a file message. */
public class LocalFilePickerParams extends PickerParams<MessageFileItem> {

    /** What the picker shows (1: every file). */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void send() {
        pickDocuments("*/*", false);
    }

    @Override
    protected MessageFileItem toResult(Intent data) {
        List<Uri> uris = uris(data);
        if (uris.isEmpty()) {
            return null;
        }
        String path = AppInteractHelper.getRealSharePath(uris.get(0));
        return fileMessageItem(FileUtil.getFileName(path), FileUtil.getFileSize(path), uris.get(0).toString());
    }

    /** A file message (content type 8) of the file of the name and size at the address. */
    static MessageFileItem fileMessageItem(String name, long size, String url) {
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = name.getBytes(StandardCharsets.UTF_8);
        file.url = url.getBytes(StandardCharsets.UTF_8);
        file.size = size;
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 8;
        info.content = MessageNano.toByteArray(file);
        Message message = Message.NewMessage();
        message.setInfo(info);
        FileMessageItem3 item = new FileMessageItem3();
        item.bindMessage(message);
        return item;
    }
}
