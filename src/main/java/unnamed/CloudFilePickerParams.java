package unnamed;

import android.content.Intent;

import com.tencent.wework.qydisk.controller.DiskFilePickerActivity;

/** The params of the picker of a file on a disk (the cloud disk or the enterprise's): the file comes back as a file message. */
public class CloudFilePickerParams extends PickerParams<MessageFileItem> {

    /** The cloud disk's files are offered, else the enterprise disk's. */
    boolean cloud;

    @Override
    public void send() {
        startPicker(DiskFilePickerActivity.obtainIntent(ResourceUtils.appContext, cloud));
    }

    @Override
    protected MessageFileItem toResult(Intent data) {
        return LocalFilePickerParams.fileMessageItem(data.getStringExtra(DiskFilePickerActivity.RESULT_NAME),
                data.getLongExtra(DiskFilePickerActivity.RESULT_SIZE, 0), data.getStringExtra(DiskFilePickerActivity.RESULT_URL));
    }
}
