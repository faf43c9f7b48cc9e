package unnamed;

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
    protected MessageFileItem toResult(List<Uri> uris) {
        return uris.isEmpty() ? null : fileMessageItem(uris.get(0));
    }

    /** A file message (content type 8) of the file at the address. */
    static MessageFileItem fileMessageItem(Uri uri) {
        String path = uri.getPath();
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = FileUtil.getFileName(path).getBytes(StandardCharsets.UTF_8);
        file.url = uri.toString().getBytes(StandardCharsets.UTF_8);
        file.size = FileUtil.getFileSize(path);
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
