package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.launch.api.ILaunch;

/** Opens a tapped link of a message from the activity: an intent link as it is, a text link as the app opens links. */
public class SimpleMessageLinkClickListener implements MessageLinkClickListener {

    private final Activity activity;

    public SimpleMessageLinkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onIntentClick(Intent intent, String text) {
        return ResourceUtils.startActivity(activity, intent);
    }

    @Override
    public boolean onLinkClick(String text) {
        return ILaunch.get().handleUrlAction(activity, text);
    }
}
