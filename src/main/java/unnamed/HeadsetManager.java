package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Follows whether a wired headset is plugged in, while registered.
 */
public class HeadsetManager {
    private static final HeadsetManager instance = new HeadsetManager();

    private volatile boolean headsetOn = false;
    private boolean registered = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            headsetOn = intent.getIntExtra("state", 0) == 1;
        }
    };

    public static HeadsetManager getInstance() {
        return instance;
    }

    public synchronized void registerReceiver() {
        if (registered) {
            return;
        }
        AudioManager am = (AudioManager) ResourceUtils.context.getSystemService(Context.AUDIO_SERVICE);
        headsetOn = am != null && am.isWiredHeadsetOn();
        ResourceUtils.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        registered = true;
    }

    public synchronized void unregisterReceiver() {
        if (!registered) {
            return;
        }
        try {
            ResourceUtils.context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger2.w("HeadsetManager", "unregisterReceiver", e.getMessage());
        }
        registered = false;
    }

    public boolean isHeadsetOn() {
        return headsetOn;
    }
}
