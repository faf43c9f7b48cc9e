package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * The params of the picker of a file on a disk (the cloud disk or the enterprise's): the disk's
 * own file chooser is not in this build, so send() tells the callback of the error.
 */
public class CloudFilePickerParams extends PickerParams<MessageFileItem> {

    @Override
    public void send() {
        if (resultCallback != null) {
            resultCallback.onError(-1, new UnsupportedOperationException("no disk file chooser"));
        }
    }

    @Override
    protected MessageFileItem toResult(List<Uri> uris) {
        return null;
    }
}
