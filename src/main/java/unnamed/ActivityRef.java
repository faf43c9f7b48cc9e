package unnamed;

import android.app.Activity;

import com.tencent.wework.common.controller.SuperActivity;

import java.lang.ref.WeakReference;

/**
 * A weak hold on the activity a flow runs in, so that the flow does not keep a closed activity
 * alive; activity-result callbacks go to it while it is a SuperActivity still held.
 */
public class ActivityRef<T extends Activity> {

    private final WeakReference<T> ref;

    public ActivityRef(T activity) {
        this.ref = new WeakReference<>(activity);
    }

    /** The activity, or null when none is held or it has been collected. */
    public T get() {
        return ref.get();
    }

    public void addActivityCallbacks(ActivityResultCallback callback) {
        T activity = ref.get();
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).addActivityCallbacks(callback);
        }
    }

    public void removeActivityCallbacks(ActivityResultCallback callback) {
        T activity = ref.get();
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).removeActivityCallbacks(callback);
        }
    }
}
