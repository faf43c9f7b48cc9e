package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * What a picker is given: the activity it opens from and where its result goes. send() opens the
 * picker's screen (the system's chooser of documents, or the disk's); what is chosen goes to the
 * callback, made into the picker's result.
 */
public abstract class PickerParams<T> {

    private static final int REQUEST_CODE = 1001;

    public ActivityRef activityHolder;
    protected FlowResultCallback<T> resultCallback;

    public void setResultCallback(FlowResultCallback<T> callback) {
        resultCallback = callback;
    }

    public void setActivity(ActivityRef activity) {
        activityHolder = activity;
    }

    /** Opens the picker. */
    public abstract void send();

    /** The result made of what the picker's screen gave back. */
    protected abstract T toResult(Intent data);

    /** Opens the system's chooser of documents of the MIME type (several when multiple). */
    protected void pickDocuments(String mimeType, boolean multiple) {
        startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple));
    }

    /** Opens the picker's screen for its result. */
    protected void startPicker(Intent intent) {
        Activity activity = activityHolder == null ? null : activityHolder.get();
        if (activity == null) {
            return;
        }
        activityHolder.addActivityCallbacks(new ActivityResultCallback() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != REQUEST_CODE) {
                    return false;
                }
                activityHolder.removeActivityCallbacks(this);
                if (resultCallback == null) {
                    return true;
                }
                if (resultCode != Activity.RESULT_OK || data == null) {
                    resultCallback.onCancel();
                } else {
                    resultCallback.onComplete(toResult(data));
                }
                return true;
            }
        });
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The documents the system's chooser gave back. */
    protected static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
